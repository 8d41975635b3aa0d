/*
 * Retrofit service that fetches a per-language purposes file whose name has the language filled
 * into the path.
 */
package network

import com.selmemex.mobilesdk.model.VendorList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface PurposesService {

    @GET("purposes-{language}.json")
    suspend fun fetchPurposes(
        @Path("language") language: String
    ): Response<VendorList>
}
