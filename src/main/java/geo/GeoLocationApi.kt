/*
 * Fetches the geolocation through the client's service and returns the response body on success,
 * or null when the response fails or any exception is thrown and logged.
 */
package geo

import app.consent2.logWarning
import com.selmemex.mobilesdk.model.Geolocation
import network.LrClient

/**
 * The user's country from the geolocation host; null when it can't be had.
 */
class GeoLocationApi(private val client: LrClient) {
    suspend fun fetchLocation(): Geolocation? = try {
        val response = client.geolocationService().fetchGeolocation()
        if (response.isSuccessful) response.body() else null
    } catch (e: Exception) {
        logWarning("Fetching geolocation failed: ${e.localizedMessage}")
        null
    }
}
