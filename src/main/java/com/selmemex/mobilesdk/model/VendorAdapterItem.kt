package com.selmemex.mobilesdk.model

/**
 * A row of the vendors and purpose-details lists; type selects the row's layout.
 */
data class VendorAdapterItem(
    val id: Int?,
    val name: String?,
    val type: Int,
    var isTurned: Boolean? = null,
    val isCustom: Boolean? = null,
    val isLocked: Boolean = false,
    val claimsConsent: Boolean? = null,
    val contentDescription: String? = null
)
