/*
 * Turns PatronApi calls into NetworkResult values by passing each one through
 * NetworkUtils.safeApiCall on the IO dispatcher. Most methods pass the result straight back. A few
 * add work around the call: the section list falls back to a cached endpoint, article and gallery
 * fetches save what they get to ContentStorage, and the bookmark download either marks the article
 * as downloaded in BookmarkStorage or removes the bookmark through BookmarkService. The class
 * holds no mutable state of its own, only its injected collaborators, and BookmarkService is
 * resolved through dagger Lazy only when a bookmark has to be removed.
 */
package com.mirelia.core.remote

import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.local.content.ContentStorage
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
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.remote.network.NetworkUtils
import com.mirelia.core.remote.network.PatronApi
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * NetworkResult-based wrapper around [PatronApi] that runs every call on the IO dispatcher.
 * Downloaded articles and galleries are saved to [ContentStorage].
 */
class SafePatronApi(
    internal val api: PatronApi,
    private val contentStorage: ContentStorage,
    private val bookmarkStorage: BookmarkStorage,
    private val bookmarkService: Lazy<BookmarkService>,
) {

    /**
     * Every method hands this dispatcher to safeApiCall, so the network work runs on the IO pool
     * no matter which dispatcher the caller uses.
     */
    private val dispatcher = Dispatchers.IO

    /**
     * Any Error from the live endpoint triggers one retry against getSectionsCached, and that
     * second result is returned as it is. If both calls fail, the caller sees the cached call's
     * error, not the first one.
     */
    suspend fun getSections(): NetworkResult<Sections> =
        when (val result = NetworkUtils.safeApiCall(dispatcher) { api.getSections() }) {
            is NetworkResult.Success -> result
            is NetworkResult.Error -> NetworkUtils.safeApiCall(dispatcher) { api.getSectionsCached() }
        }

    /**
     * The flag picks exactly one endpoint, and a failure is returned unchanged, with no fallback
     * as in getSections.
     */
    suspend fun getSection(section: String, cached: Boolean): NetworkResult<Ressort> =
        if (cached)
            NetworkUtils.safeApiCall(dispatcher) { api.getCachedSection(section) }
        else
            NetworkUtils.safeApiCall(dispatcher) { api.getSection(section) }

    /**
     * The Success value wraps the whole Retrofit Response, so a non-2xx status can still arrive
     * here as Success.
     */
    suspend fun getArticle(id: Int): NetworkResult<Response<ContentItem>> {
        val result = NetworkUtils.safeApiCall(dispatcher) { api.getArticle(id) }
        // Only a non-null body is saved, so error responses reach the caller without touching
        // ContentStorage.
        if (result is NetworkResult.Success) result.data.body()?.let { contentStorage.saveContentItem(it) }
        return result
    }

    /**
     * Bookmark-download helper: fetches the article and persists it. If the server no longer has
     * it the bookmark is removed. Returns true when the article was downloaded.
     */
    suspend fun loadArticleForBookmark(id: Int): Boolean =
        when (val result = NetworkUtils.safeApiCall(dispatcher) { api.getArticle(id) }) {
            is NetworkResult.Error -> false
            is NetworkResult.Success -> {
                // A missing body counts as the server no longer having the article, so the
                // bookmark is dropped. Retrofit leaves body() null for unsuccessful responses, so
                // among those only a not-found status removes it; other error statuses keep it.
                // A NetworkResult.Error, such as a failed connection, keeps the bookmark and just
                // returns false.
                val body = result.data.body()
                if (body == null) {
                    if (result.data.isSuccessful || result.data.code() == 404) {
                        bookmarkService.get().removeBookmark(id)
                    }
                    false
                } else {
                    contentStorage.saveContentItem(body)
                    // The downloaded flag is set with the id carried in the returned body, not
                    // with the requested id, and only after the item has been saved.
                    bookmarkStorage.setBookmarkedArticleDownloaded(body.id)
                    true
                }
            }
        }

    /**
     * Here the API returns the ContentItem itself and not a Response, so every Success has an item
     * to save and there is no status to check first.
     */
    suspend fun getGallery(id: Int): NetworkResult<ContentItem> {
        val result = NetworkUtils.safeApiCall(dispatcher) { api.getGallery(id) }
        if (result is NetworkResult.Success) contentStorage.saveContentItem(result.data)
        return result
    }

    suspend fun getArticles(): NetworkResult<Response<List<ContentItem>>> =
        NetworkUtils.safeApiCall(dispatcher) { api.getArticles() }

    suspend fun getGiftLink(articleId: Int): NetworkResult<Response<GiftResponse>> =
        NetworkUtils.safeApiCall(dispatcher) { api.getGiftLink(articleId) }

    suspend fun checkGiftCode(articleId: Int, code: String): NetworkResult<Response<GiftCheckResponse>> =
        NetworkUtils.safeApiCall(dispatcher) { api.checkGiftCode(articleId, code) }

    /**
     * The API call receives anonymId before pianoId, the opposite of this method's parameter
     * order, so both signatures must be kept in step when either one changes. A null count is
     * passed through unchanged.
     */
    suspend fun getRecommendations(
        articleId: Int,
        pianoId: String,
        anonymId: String,
        count: Int?,
    ): NetworkResult<Recommendation> =
        NetworkUtils.safeApiCall(dispatcher) { api.getRecommendations(articleId, anonymId, pianoId, count) }

    /**
     * The datalake posts return the raw Response, so a caller that needs the HTTP status reads it
     * from the wrapped Response.
     */
    suspend fun postDatalakeArticleTracking(trackingBody: DatalakeArticleTrackingBody): NetworkResult<Response<ResponseBody>> =
        NetworkUtils.safeApiCall(dispatcher) { api.postDatalakeArticleTracking(trackingBody) }

    suspend fun postDatalakePurchase(purchaseBody: DatalakePurchaseBody): NetworkResult<Response<ResponseBody>> =
        NetworkUtils.safeApiCall(dispatcher) { api.postDatalakePurchase(purchaseBody) }

    suspend fun postDatalakeConsent(consentBody: DatalakeConsentBody): NetworkResult<Response<ResponseBody>> =
        NetworkUtils.safeApiCall(dispatcher) { api.postDatalakeConsent(consentBody) }

    suspend fun getSearch(keyword: String, page: Int): NetworkResult<Search> =
        NetworkUtils.safeApiCall(dispatcher) { api.getSearch(keyword, page) }

    suspend fun getBookmarks(): NetworkResult<BookmarkResponseNew> =
        NetworkUtils.safeApiCall(dispatcher) { api.getBookmarks() }

    /**
     * A single bookmark goes to postBookmark and a BookmarkPost batch goes to postBookmarks, each
     * returning its own Response type.
     */
    suspend fun addBookmark(bookmark: BookmarkPost.BookmarkData): NetworkResult<Response<Bookmark>> =
        NetworkUtils.safeApiCall(dispatcher) { api.postBookmark(bookmark) }

    suspend fun addBookmarks(bookmarks: BookmarkPost): NetworkResult<Response<List<Bookmark>>> =
        NetworkUtils.safeApiCall(dispatcher) { api.postBookmarks(bookmarks) }

    /**
     * Removing a bookmark on the server here does not touch BookmarkStorage or BookmarkService, so
     * callers keep local state in step themselves.
     */
    suspend fun deleteBookmark(id: Int): NetworkResult<Response<Bookmark>> =
        NetworkUtils.safeApiCall(dispatcher) { api.deleteBookmark(id) }

    suspend fun deleteBookmarks(bookmarkDelete: BookmarkDelete): NetworkResult<Response<ResponseBody>> =
        NetworkUtils.safeApiCall(dispatcher) { api.deleteBookmarks(bookmarkDelete) }

    suspend fun getUserInfos(): NetworkResult<UserInfos> =
        NetworkUtils.safeApiCall(dispatcher) { api.getUserInfos() }

    suspend fun getTopicArticles(name: String, page: Int): NetworkResult<AutomatedTopicResponse> =
        NetworkUtils.safeApiCall(dispatcher) { api.getTopicArticles(name, page) }

    suspend fun getAuthorPage(name: String, page: Int): NetworkResult<AuthorPage> =
        NetworkUtils.safeApiCall(dispatcher) { api.getAuthorPage(name, page) }

    /**
     * The body is a plain String inside the Response, and this wrapper does no parsing.
     */
    suspend fun getForceUpdateCheck(): NetworkResult<Response<String>> =
        NetworkUtils.safeApiCall(dispatcher) { api.getForceUpdateCheck() }

    suspend fun getTopics(): NetworkResult<PushTopics> =
        NetworkUtils.safeApiCall(dispatcher) { api.getTopics() }

    /**
     * The most-read, most-commented and newsticker lists are returned without being saved to
     * ContentStorage, unlike single articles and galleries.
     */
    suspend fun getMostRead(): NetworkResult<List<ContentItem>> =
        NetworkUtils.safeApiCall(dispatcher) { api.getMostRead() }

    suspend fun getMostCommented(): NetworkResult<List<ContentItem>> =
        NetworkUtils.safeApiCall(dispatcher) { api.getMostCommented() }

    suspend fun getNewsticker(): NetworkResult<List<ContentItem>> =
        NetworkUtils.safeApiCall(dispatcher) { api.getNewsticker() }

    /**
     * Only the remote call is made, and no local storage is cleared here.
     */
    suspend fun deleteAccount(): NetworkResult<Unit> =
        NetworkUtils.safeApiCall(dispatcher) { api.deleteAccount() }
}
