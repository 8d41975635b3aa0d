/*
 * Serializable sets of purpose ids for publisher consents and legitimate interests, standard and
 * custom; any set may be null.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class PublisherTCStringData(
    val purposeConsents: Set<Int>?,
    val purposeLegitimateInterests: Set<Int>?,
    val customPurposeConsents: Set<Int>?,
    val customPurposeLegitimateInterests: Set<Int>?
)
