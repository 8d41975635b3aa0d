/*
 * Builds one Retrofit instance for the base URL over an OkHttp client with 10-second connect, read
 * and write timeouts and a kotlinx JSON converter that skips unknown keys. Service interfaces are
 * created from that instance, so every accessor call returns a new proxy that shares the same
 * client.
 */
package network

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Retrofit client of one of the SDK's hosts, with the services the SDK calls there.
 */
class LrClient(baseUrl: String, version: Int = 1) {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient().newBuilder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
        )
        .addConverterFactory(Json { ignoreUnknownKeys = true; explicitNulls = false }.asConverterFactory("application/json".toMediaType()))
        .build()

    internal fun purposesService(): PurposesService = retrofit.create(PurposesService::class.java)

    internal fun disclosureService(): DisclosureService = retrofit.create(DisclosureService::class.java)

    internal fun getConfigurationService(): ConfigurationService = retrofit.create(ConfigurationService::class.java)

    internal fun geolocationService(): GeolocationService = retrofit.create(GeolocationService::class.java)

    fun auditLogApi(): LogService = retrofit.create(LogService::class.java)

    /**
     * Returns the same service type as auditLogApi().
     */
    fun api(): LogService = auditLogApi()

    companion object {
        private const val TIMEOUT_SECONDS = 10L
    }
}
