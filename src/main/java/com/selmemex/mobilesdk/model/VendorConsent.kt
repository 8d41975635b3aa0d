/*
 * Pairs a vendor id with whether the user consented to it.
 */
package com.selmemex.mobilesdk.model

data class VendorConsent(
    val vendorId: Int,
    val consent: Boolean
)
