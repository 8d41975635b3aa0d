/*
 * Retrofit declarations for the backend's user, bookmark, gift, feed, search, topic, author and
 * data-lake endpoints, all as suspend functions. Methods returning a plain model throw Retrofit's
 * HttpException on a non-2xx status, which safeApiCall turns into NetworkResult.Error. Methods
 * returning Response<T> leave the status check to the caller. Two variants force answers from
 * OkHttp's cache.
 */
package com.mirelia.core.remote.network

import com.mirelia.core.model.patron.AuthorPage
import com.mirelia.core.model.patron.AutomatedTopicResponse
import com.mirelia.core.model.patron.Bookmark
import com.mirelia.core.model.patron.BookmarkDelete
import com.mirelia.core.model.patron.BookmarkPost
import com.mirelia.core.model.patron.BookmarkResponseNew
import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.model.patron.GiftCheckResponse
import com.mirelia.core.model.patron.GiftResponse
import com.mirelia.core.model.patron.PushTopics
import com.mirelia.core.model.patron.Ressort
import com.mirelia.core.model.patron.Search
import com.mirelia.core.model.patron.Sections
import com.mirelia.core.model.patron.UserInfos
import com.mirelia.core.model.patron.datalake.DatalakeArticleTrackingBody
import com.mirelia.core.model.patron.datalake.DatalakeConsentBody
import com.mirelia.core.model.patron.datalake.DatalakePurchaseBody
import com.mirelia.core.model.patron.datalake.Recommendation
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PatronApi {

    /**
     * User specific
     * @see getUserInfos
     * @see getTopics
     * @see getBookmarks
     * @see postBookmark
     * @see postBookmarks
     * @see deleteBookmark
     * @see deleteBookmarks
     * @see getGiftLink
     */
    @GET("v1/user")
    suspend fun getUserInfos(): UserInfos

    @GET("v2/push-topics")
    suspend fun getTopics(): PushTopics

    @GET("v1/bookmark/article-ids")
    suspend fun getBookmarks(): BookmarkResponseNew

    /**
     * Single add sends only the nested BookmarkData, not the whole BookmarkPost that the bulk call
     * below takes.
     */
    @POST("v1/bookmark")
    suspend fun postBookmark(
        @Body data: BookmarkPost.BookmarkData
    ): Response<Bookmark>

    @POST("v1/bookmark/bulk")
    suspend fun postBookmarks(@Body data: BookmarkPost): Response<List<Bookmark>>

    /**
     * Removes by article id in the path, while the bulk variant below sends its ids in a body.
     */
    @DELETE("v1/bookmark/article/{id}")
    suspend fun deleteBookmark(@Path("id") id: Int): Response<Bookmark>

    @HTTP(method = "DELETE", path = "v1/bookmark/article-ids", hasBody = true)
    suspend fun deleteBookmarks(@Body data: BookmarkDelete): Response<ResponseBody>

    /**
     * Issued as POST despite the get prefix, with the article id in the path.
     */
    @POST("v1/gift-article/{id}")
    suspend fun getGiftLink(@Path("id") id: Int): Response<GiftResponse>

    /**
     * Both the article id and the gift code are path segments, so Retrofit URL-encodes the code
     * before inserting it.
     */
    @GET("v1/gift-article/{id}/{code}")
    suspend fun checkGiftCode(@Path("id") articleId: Int, @Path("code") code: String): Response<GiftCheckResponse>


    /**
     * Feed specific
     * @see getNewsticker
     * @see getSections
     * @see getSection
     * @see getCachedSection
     * @see getArticle
     */
    @GET("v1/content/newsticker")
    suspend fun getNewsticker(): List<ContentItem>

    @GET("v1/section")
    suspend fun getSections(): Sections

    /**
     * only-if-cached forbids the network and max-stale = Integer.MAX_VALUE accepts an entry of any
     * age. OkHttp either answers from its cache or returns 504, which this plain-model method
     * raises as an HttpException.
     */
    @Headers("Cache-Control: max-stale=${Integer.MAX_VALUE}, only-if-cached")
    @GET("v1/section")
    suspend fun getSectionsCached(): Sections

    @GET("v1/section/{section}")
    suspend fun getSection(@Path("section") section: String): Ressort

    /**
     * Same cache-only behaviour as getSectionsCached, applied per section path.
     */
    @Headers("Cache-Control: max-stale=${Integer.MAX_VALUE}, only-if-cached")
    @GET("v1/section/{section}")
    suspend fun getCachedSection(@Path("section") section: String): Ressort

    /**
     * Wrapped in Response so a failed lookup such as a 404 reaches the caller as a status code
     * instead of an exception.
     */
    @GET("v2/content/article/{id}")
    suspend fun getArticle(@Path("id") id: Int): Response<ContentItem>

    @GET("v1/content/gallery/{id}")
    suspend fun getGallery(@Path("id") id: Int): ContentItem


    /**
     * Search specific
     * @see getMostRead
     * @see getMostCommented
     * @see getSearch
     */
    @GET("v1/content/most-read")
    suspend fun getMostRead(): List<ContentItem>

    @GET("v1/content/most-commented")
    suspend fun getMostCommented(): List<ContentItem>

    @GET("v1/content/search")
    suspend fun getSearch(
        @Query("q") keyword: String,
        @Query("page") page: Int
    ): Search


    /**
     * Other
     * @see getTopicArticles
     * @see getArticles
     * @see getForceUpdateCheck
     * @see getAuthorPage
     */
    @GET("v1/topic/{name}")
    suspend fun getTopicArticles(
        @Path("name") name: String,
        @Query("page") page: Int
    ): AutomatedTopicResponse

    /**
     * The bulk article list comes wrapped in Response so the caller can check success before using
     * the list.
     */
    @GET("v1/content/offline-bulk")
    suspend fun getArticles(): Response<List<ContentItem>>

    @GET("v1/app-version")
    suspend fun getForceUpdateCheck(): Response<String>

    @GET("v1/content/author")
    suspend fun getAuthorPage(
        @Query("name") name: String,
        @Query("page") page: Int
    ): AuthorPage


    /**
     * Datalake specific
     * @see postDatalakeArticleTracking
     * @see postDatalakePurchase
     * @see postDatalakeConsent
     */
    @POST("v2/data-lake/article")
    suspend fun postDatalakeArticleTracking(@Body datalakeTracking: DatalakeArticleTrackingBody): Response<ResponseBody>

    /**
     * Data-lake posts return Response<ResponseBody>, so no model is decoded and an HTTP failure
     * does not throw.
     */
    @POST("v2/data-lake/purchase")
    suspend fun postDatalakePurchase(@Body datalakePurchase: DatalakePurchaseBody): Response<ResponseBody>

    @POST("v2/data-lake/consent")
    suspend fun postDatalakeConsent(@Body datalakeConsent: DatalakeConsentBody): Response<ResponseBody>

    /**
     * Retrofit omits a query parameter whose value is null, so passing count = null sends no count
     * at all.
     */
    @GET("v2/data-lake/recommendation")
    suspend fun getRecommendations(
        @Query("articleId") articleId: Int,
        @Query("anonymId") anonymId: String,
        @Query("pianoId") pianoId: String,
        @Query("count") count: Int?
    ) : Recommendation

    /**
     * With no return type Retrofit reads no body, but a non-2xx status still throws.
     */
    @POST("v2/user/deletion-request")
    suspend fun deleteAccount()

}
