/*
 * Retrofit GET whose leading "/" resolves against the host root, parsed as Geolocation.
 */
package network

import com.selmemex.mobilesdk.model.Geolocation
import retrofit2.Response
import retrofit2.http.GET

internal interface GeolocationService {

    @GET("/")
    suspend fun fetchGeolocation(): Response<Geolocation>
}
