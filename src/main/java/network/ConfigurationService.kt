/*
 * Retrofit service fetching the configuration JSON from a path relative to the base URL.
 */
package network

import com.selmemex.mobilesdk.model.configuration.Configuration
import retrofit2.Response
import retrofit2.http.GET

internal interface ConfigurationService {

    @GET("gdpr-mobile-selmemex.json")
    suspend fun fetchConfiguration(): Response<Configuration>
}
