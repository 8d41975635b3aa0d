/*
 * Declares suspending operations to save a vendor's disclosures by vendor id and read them back as
 * VendorDisclosureData.
 */
package app.consent.storage

import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.VendorDisclosureData

interface VendorDisclosureStorage {

    suspend fun saveDisclosures(vendorId: Int, disclosures: List<Disclosure>)

    suspend fun getVendorDisclosure(vendorId: Int): VendorDisclosureData
}
