package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * Purposes of one vendor that the user cannot switch off.
 */
@Serializable
data class LockedVendorPurpose(
    val vendorId: Int? = null,
    val purposes: List<Int>? = null
)
