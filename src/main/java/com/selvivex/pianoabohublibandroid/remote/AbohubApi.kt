package com.selvivex.pianoabohublibandroid.remote

import com.selvivex.pianoabohublibandroid.model.abohub.AboRequest
import com.selvivex.pianoabohublibandroid.model.abohub.PatchEPaperKeyRequest
import com.selvivex.pianoabohublibandroid.model.abohub.PurchaseDayPassRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST

/**
 * [Retrofit2] Api for the AboHub backend
 */
interface AbohubApi {

    /**
     * updates the abo state of the current logged in user
     *
     * @param appId the application id
     * @return [Response] of the update request
     */
    @POST("client/update-service")
    suspend fun updateAboStatus(@Header("X-APPLICATION-ID") appId: String): Response<Unit>

    /**
     * creates the abo on the backend server
     *
     * @param appId the application id
     * @param details the abo details needed for the backend server
     * @return [Response] of the creation request
     */
    @POST("client/purchase")
    suspend fun createIAP(
        @Header("X-APPLICATION-ID") appId: String,
        @Body details: AboRequest
    ): Response<Unit>

    /**
     * grants the current logged in user a day pass
     *
     * @param appId the application id
     * @param body request body
     * @return [Response] of the request
     */
    @POST("client/grant")
    suspend fun purchaseDayPass(
        @Header("X-APPLICATION-ID") appId: String,
        @Body body: PurchaseDayPassRequest = PurchaseDayPassRequest()
    ): Response<Unit>

    /**
     * patches the e paper key in the abohub
     *
     * @param appId the application id
     * @param ePaperKeyBody request body, contains the e paper key
     * @return [Response] of the patch request
     */
    @PATCH("client/epaper-key")
    suspend fun patchEPaperKey(
        @Header("X-APPLICATION-ID") appId: String,
        @Body ePaperKeyBody: PatchEPaperKeyRequest
    ): Response<Unit>
}
