/*
 * Retrofit endpoint that fetches the e-paper interstitial list as one plain string.
 */
package com.mirelia.core.remote.network

import retrofit2.http.GET

interface AssetsApi {

    @GET("files/epaper/interstitials.txt")
    suspend fun getInterstitialInfos(): String

}
