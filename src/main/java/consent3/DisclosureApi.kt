/*
 * Fetches the vendor list through the client's disclosure service and returns the body only for a
 * successful response, after calling parseVendorList on it. An unsuccessful response or any thrown
 * exception is logged and yields null.
 */
package consent3

import app.consent2.logFine
import app.consent2.logInfo
import app.consent2.logWarning
import com.selmemex.mobilesdk.model.VendorList
import kotlinx.serialization.ExperimentalSerializationApi
import network.LrClient

@ExperimentalSerializationApi
class DisclosureApi(private val iabRetrofitClient: LrClient) {
    suspend fun fetchVendorList(): VendorList? {
        logInfo("Fetching vendor list...")
        return try {
            val data = iabRetrofitClient.disclosureService().fetchVendorList()
            logFine("Vendor list fetched: $data")
            if (data.isSuccessful) {
                val body = data.body()
                body?.parseVendorList()
                body
            } else {
                logWarning("Fetching vendor error.")
                null
            }
        } catch (exception: Exception) {
            logWarning("Fetching vendor error.")
            null
        }

    }

}
