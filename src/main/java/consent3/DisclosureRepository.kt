/*
 * Resolves a vendor's disclosures by looking the vendor up in the vendor list repository and
 * fetching from its deviceStorageDisclosureUrl, using a new client on each call. A successful
 * result is saved to the privacy repository in the background. When the fetch fails with no data,
 * the stored disclosures are loaded instead.
 */
package consent3

import consent.PrivacyRepository
import app.consent.VendorListRepository
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.Vendor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import network.LrClient

class DisclosureRepository(
    private val networkProvider: DisclosureLocalSource?,
    private val lrDbManager: PrivacyRepository?,
    private val gvlProvider : VendorListRepository?
) {

    @ExperimentalSerializationApi
    suspend fun getDisclosures(vendorId: Int): List<Disclosure>? {
        val vendor = getVendor(vendorId)
        // An unknown vendor or a missing URL returns null before any network call.
        val url = vendor?.deviceStorageDisclosureUrl ?: return null

        val disclosures = networkProvider?.fetchDisclosures(
            LrClient(baseUrl = "https://vendors.privacymanager.io/", version = 5), url
        )

        if (disclosures?.first == true && disclosures.second != null) {
            val origin = disclosures.second!!
            // The save runs as a detached IO coroutine, so the result is returned without waiting
            // for it.
            CoroutineScope(Dispatchers.IO).launch {
                lrDbManager?.saveDisclosures(vendorId, origin)
            }
            return origin
        } else if (disclosures != null && !disclosures.first && disclosures.second == null) {
            // Fetch failed without data: fall back to the stored disclosures
            return lrDbManager?.loadDisclosures(vendorId)
        }
        // Reached for (true, null) from a parse failure, or when there is no network provider. In
        // both cases it returns null without consulting stored data.
        return disclosures?.second
    }

    private fun getVendor(vendorId: Int): Vendor? {
        return gvlProvider?.findVendor(vendorId)
    }
}
