/*
 * Supplies Retrofit APIs for the Piano and AboHub backends, using the base URLs from the setup and
 * Gson conversion with the shared Gson instance. Each property getter builds a new OkHttp client
 * and Retrofit instance on every read, so callers that want one instance should keep the result.
 * Only the AboHub client carries the Piano token interceptor.
 */
package com.selvivex.pianoabohublibandroid.remote

import com.google.gson.Gson
import com.selvivex.pianoabohublibandroid.interceptor.PianoTokenInterceptor
import com.selvivex.pianoabohublibandroid.model.setup.PianoAboHubSetup
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ApiProviderImpl(
    private val setup: PianoAboHubSetup,
    private val pianoTokenInterceptor: PianoTokenInterceptor,
    private val gson: Gson
) : ApiProvider {

    override val pianoApi: PianoApi
        get() = Retrofit.Builder()
            .baseUrl(setup.pianoBaseUrl)
            .client(OkHttpClient.Builder().addLoggingInterceptor().build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(PianoApi::class.java)

    /**
     * The token interceptor is added before the logging step, so it comes first in the interceptor
     * chain.
     */
    override val abohubApi: AbohubApi
        get() = Retrofit.Builder()
            .baseUrl(setup.aboHubBaseUrl)
            .client(
                OkHttpClient.Builder()
                    .addPianoTokenInterceptor()
                    .addLoggingInterceptor()
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(AbohubApi::class.java)

    private fun OkHttpClient.Builder.addPianoTokenInterceptor() = apply {
        addInterceptor(pianoTokenInterceptor).build()
    }

    private fun OkHttpClient.Builder.addLoggingInterceptor() = apply {
        // no logging interceptor is added
    }
}
