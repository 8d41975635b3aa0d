/*
 * Declares suspending operations to save, clear and read VendorList entries.
 */
package app.consent.storage

import com.selmemex.mobilesdk.model.VendorList

interface VendorListStorage {

    suspend fun saveVendorList(vendorList: VendorList)

    suspend fun clearVendorList()

    suspend fun getVendorLists(): List<VendorList>
}
