package com.selmemex.mobilesdk.model

import com.selmemex.mobilesdk.tcstring.publishertc.PublisherConsent

/**
 * The ids the user allowed: special features, purposes (consent and legitimate interest),
 * vendors (consent and legitimate interest), and the publisher's part.
 */
data class ConsentData(
    val specialFeaturesAllowed: MutableSet<Int>,
    val purposesAllowed: MutableSet<Int>,
    val purposesLegIntAllowed: MutableSet<Int>,
    val vendorsAllowed: MutableSet<Int>,
    val vendorLegIntAllowed: MutableSet<Int>,
    val publisherTransparencyConsent: PublisherConsent?
)
