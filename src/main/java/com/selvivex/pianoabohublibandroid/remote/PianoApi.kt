package com.selvivex.pianoabohublibandroid.remote

import com.selvivex.pianoabohublibandroid.model.piano.AccessResponse
import com.selvivex.pianoabohublibandroid.model.piano.AllAccesses
import com.selvivex.pianoabohublibandroid.model.piano.PianoPurchaseResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * [Retrofit2] Api for the Piano backend
 */
interface PianoApi {

    /**
     * Get all accesses of the current user, through the piano auth (user) token
     *
     * @param token the user token gained through the piano auth
     * @param aid the aid, from the piano console
     * @param expand_bundled should the accesses be expanded
     * @return [Response] containing the [AllAccesses]
     */
    @GET("access/list")
    suspend fun getAllAccesses(
        @Query("user_token") token: String,
        @Query("aid") aid: String,
        @Query("expand_bundled") expand_bundled: Boolean = true
    ): Response<AllAccesses>

    /**
     * Get a result if the current user has the given resource (rid) available
     *
     * @param token the user token gained through the piano auth
     * @param aid the aid, from the piano console
     * @param rid the rid to be queried, from the piano console
     * @return the [AccessResponse]
     */
    @GET("access/check")
    suspend fun getAccess(
        @Query("user_token") token: String,
        @Query("aid") aid: String,
        @Query("rid") rid: String
    ): AccessResponse

    /**
     * Creates an external verified conversion
     *
     * @param aid the aid
     * @param termId the term id
     * @param fields contains the json of the additional form data
     * @param userToken the user token gained through the piano auth
     * @param userProvider the piano user provider
     * @param userRef the piano user reference
     */
    @FormUrlEncoded
    @POST("conversion/external/create")
    suspend fun externalVerifiedCreate(
        @Field("aid") aid: String,
        @Field("term_id") termId: String,
        @Field("fields") fields: String,
        @Field("user_token") userToken: String? = null,
        @Field("user_provider") userProvider: String? = null,
        @Field("user_ref") userRef: String? = null
    ): Response<PianoPurchaseResponse>
}
