/*
 * Holds one publisher restriction entry as decoded, with isValid checking that it is complete.
 */
package com.selmemex.mobilesdk.tcstring.core

import kotlinx.serialization.Serializable

/**
 * A publisher restriction: for a purpose, the restriction type (0 not allowed, 1 require consent,
 * 2 require legitimate interest) and the vendors it covers.
 */
@Serializable
data class PublisherRestrictionEntry(
    val purposeId: Int? = null,
    val restrictionType: Int? = null,
    val vendors: Set<Int>? = null
) {
    /**
     * Example: purpose 2, type 1 and vendors {5} is valid, while type 3 or an empty vendor set is
     * not.
     */
    fun isValid(): Boolean =
        purposeId != null && restrictionType != null && restrictionType in 0..2 && !vendors.isNullOrEmpty()
}
