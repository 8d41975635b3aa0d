/*
 * Retrofit service that fetches a disclosure document from a caller-given URL and the vendor list
 * from a path relative to the base URL.
 */
package network

import com.selmemex.mobilesdk.model.DisclosureResponse
import com.selmemex.mobilesdk.model.VendorList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

internal interface DisclosureService {

    @GET
    suspend fun fetchDisclosure(
        @Url url: String
    ): Response<DisclosureResponse>

    @GET("vendor-list.json")
    suspend fun fetchVendorList(): Response<VendorList>
}
