/*
 * Wraps AssetsApi so the interstitial info request goes through NetworkUtils.safeApiCall on the IO
 * dispatcher, and callers get a plain string instead of a NetworkResult.
 */
package com.mirelia.core.remote

import com.mirelia.core.remote.network.AssetsApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.remote.network.NetworkUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SafeAssetsApi(private val api: AssetsApi) {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * An Error result becomes an empty string, the same value an empty successful body would give.
     */
    suspend fun getInterstitialInfos(): String =
        when (val networkResult = NetworkUtils.safeApiCall(dispatcher) { api.getInterstitialInfos() }) {
            is NetworkResult.Success -> networkResult.data
            is NetworkResult.Error -> ""
        }
}
