/*
 * Stores one vendor's consent details as an ObjectBox entity, with nullable fields defaulting to
 * null, vendorId to 0 and skipCheck to false.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ConsentDetailsEntity(
    var vendorName: String? = null,
    var vendorId: Int = 0,
    var purposes: List<Int>? = null,
    var didomiVendorId: String? = null,
    var didomiPurposes: List<String>? = null,
    var policyUrl: String? = null,
    var skipCheck: Boolean = false
) {
    @Id
    var objectBoxId: Long = 0L
}
