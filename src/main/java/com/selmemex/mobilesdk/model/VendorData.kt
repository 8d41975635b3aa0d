package com.selmemex.mobilesdk.model

/**
 * A vendor to check, optionally narrowed to the purposes and special features asked about.
 */
data class VendorData(
    val vendorId: Int,
    val purposesIds: Set<Int>? = null,
    val specialFeaturesIds: Set<Int>? = null
)
