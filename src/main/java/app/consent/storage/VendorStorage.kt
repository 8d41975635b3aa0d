/*
 * Declares suspending operations to save, clear and read vendors, or only their ids.
 */
package app.consent.storage

import com.selmemex.mobilesdk.model.Vendor

interface VendorStorage {

    suspend fun saveVendors(vendors: List<Vendor>)

    suspend fun clearVendors()

    suspend fun getVendorIds() : List<Int>

    suspend fun getVendors() : List<Vendor>
}
