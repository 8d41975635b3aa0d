/*
 * Compares a stored vendor list with a newly fetched one and passes the result to
 * ConsentStorage.setGvlUpdated. When the configuration names vendor ids, only those vendors are
 * compared, first by their names joined in id order and then by their purpose and feature sets.
 * Otherwise only the two id lists are compared with containsNewElements. Without a base list the
 * flag is set to false. The class keeps no state, so each call is independent.
 */
package consent

import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import consent2.ConsentStorage

class VendorChangeDetector {

    /**
     * Orders vendors by ascending id; VendorIdComparatorSecond below compares the same way.
     */
    class VendorIdComparatorFirst : Comparator<Vendor> {
        override fun compare(o1: Vendor, o2: Vendor): Int = compareValues(o1.id, o2.id)
    }

    class VendorIdComparatorSecond : Comparator<Vendor> {
        override fun compare(o1: Vendor, o2: Vendor): Int = compareValues(o1.id, o2.id)
    }

    /**
     * Sorting both sides by id first means a mere reordering is not a change. For example, base
     * [2:"B", 1:"A"] and server [1:"A", 2:"B"] both give "AB", so the result is false. A null list
     * contributes an empty string.
     */
    private fun hasChangedVendorNames(filteredBaseList: List<Vendor>?, filteredServerList: List<Vendor>?): Boolean {
        val namesFromBase = StringBuilder()
        filteredBaseList?.sortedWith(VendorIdComparatorFirst())?.forEach {
            namesFromBase.append(it.name)
        }

        val namesFromServer = StringBuilder()
        filteredServerList?.sortedWith(VendorIdComparatorSecond())?.forEach {
            namesFromServer.append(it.name)
        }
        return namesFromBase.toString() != namesFromServer.toString()
    }

    /**
     * A base vendor with no matching server vendor counts as a change; throws if any compared set
     * on either side is null.
     */
    private fun hasChangedVendorDetails(filteredBaseList: List<Vendor>?, filteredServerList: List<Vendor>?): Boolean {
        filteredBaseList?.forEach { vendor ->
            val serverVendor = filteredServerList?.firstOrNull { it.id == vendor.id }
            if (serverVendor == null) return true
            // containsNewElements is true only when each side has an element the other lacks. So
            // base purposes [1,2] against server [1,2,3] is not a change, but [1,2] against [1,3]
            // is.
            if (vendor.purposes!!.containsNewElements(serverVendor?.purposes!!) ||
                vendor.specialPurposes!!.containsNewElements(serverVendor?.specialPurposes!!) ||
                vendor.features!!.containsNewElements(serverVendor?.features!!) ||
                vendor.specialFeatures!!.containsNewElements(serverVendor?.specialFeatures!!) ||
                vendor.legIntPurposes!!.containsNewElements(serverVendor?.legIntPurposes!!)
            ) {
                return true
            }
        }
        return false
    }

    fun detectVendorChanges(
        baseList: VendorList?,
        serverList: VendorList,
        sharedPreferencesStorage: ConsentStorage?,
        configuration: Configuration?
    ) {

        // This stays false when baseList is null, so a missing stored list is recorded as "not
        // updated".
        var hasChangedVendors = false

        if (baseList != null) {

            // List of vendors from the configuration
            val vendorListFromConfig = configuration?.consentDataConfig?.vendors ?: mutableSetOf()

            // Depending on if we have a vendors list then get the updated/filtered list of vendors
            // based on the actual config
            if (vendorListFromConfig.isNotEmpty()) {
                // Filter the list of vendors from base list
                val filteredVendorsFromBase =
                    baseList.vendorsList?.filter { vendorListFromConfig.contains(it.id) }

                // Filter the list of vendors from api
                val filteredVendorsFromServer =
                    serverList.vendorsList?.filter { vendorListFromConfig.contains(it.id) }

                // The check short-circuits: vendor details are compared only when the joined names
                // match.
                hasChangedVendors = hasChangedVendorNames(filteredVendorsFromBase, filteredVendorsFromServer) || hasChangedVendorDetails(filteredVendorsFromBase, filteredVendorsFromServer)
            } else {
                // With no configured vendors, only ids are compared, in list order. For example,
                // [1,2] against [2,1] gives false because neither side has a new id. [1,2] against
                // [1,2,3] also gives false, while [1,2] against [1,3] gives true.
                val vendorIdsListFromBase: List<Int> = baseList.vendorsList?.map { it.id } ?: listOf()
                val vendorIdsListFromServer: List<Int> = serverList.vendorsList?.map { it.id } ?: listOf()
                hasChangedVendors = vendorIdsListFromBase.containsNewElements(vendorIdsListFromServer)
            }
        }

        // With a null storage the computed result is dropped.
        sharedPreferencesStorage?.setGvlUpdated(hasChangedVendors)
    }
}
