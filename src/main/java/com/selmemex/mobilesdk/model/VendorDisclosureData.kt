package com.selmemex.mobilesdk.model

/**
 * A row of the disclosures table: the device storage disclosures of one vendor.
 */
data class VendorDisclosureData(
    val id: Int,
    val vendorId: Int?,
    val content: List<Disclosure>?
)
