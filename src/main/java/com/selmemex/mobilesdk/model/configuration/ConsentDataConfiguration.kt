/*
 * Holds optional consent settings read through kotlinx.serialization, and checks the publisher
 * restrictions and vendor IDs before use.
 */
package com.selmemex.mobilesdk.model.configuration

import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry
import kotlinx.serialization.Serializable

@Serializable
data class ConsentDataConfiguration(
    val vendors: Set<Int>? = null,
    val handleLegIntOnAcceptAndDenyAll: Boolean? = null,
    val purposeOneTreatment: Boolean? = null,
    val publisherCC: String? = null,
    val lockedPurposesPerVendor: List<LockedVendorPurpose>? = null,
    val publisher: PublisherConfiguration? = null,
    var publisherRestrictions: Set<PublisherRestrictionEntry?>? = null
) {
    fun isValid(): Boolean {
        publisherRestrictions?.forEach {
            // A null entry yields null here, not false, so it is skipped.
            if (it?.isValid() == false) return false
        }
        // Null vendors fail, but an empty set passes because all is true with no elements; {3, 0}
        // fails on 0.
        return vendors?.all { it > 0 } == true
    }
}
