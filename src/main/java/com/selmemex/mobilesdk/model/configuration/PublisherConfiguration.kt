package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * The publisher's own purposes (publisher TC segment).
 */
@Serializable
data class PublisherConfiguration(
    val enabled: Boolean? = null,
    val purposes: List<Int>? = null,
    val legIntPurposes: List<Int>? = null,
    val lockedPurposes: List<Int>? = null,
    val specialPurposes: List<Int>? = null,
    val features: List<Int>? = null,
    val name: String? = null,
    val policyUrl: String? = null
)
