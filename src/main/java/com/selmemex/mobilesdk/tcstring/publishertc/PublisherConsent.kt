package com.selmemex.mobilesdk.tcstring.publishertc

/**
 * Whether the user gave the publisher consent and legitimate interest.
 */
data class PublisherConsent(
    val givenConsent: Boolean,
    val givenLegIntConsent: Boolean
)
