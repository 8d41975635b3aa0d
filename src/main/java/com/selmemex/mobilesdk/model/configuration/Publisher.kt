package com.selmemex.mobilesdk.model.configuration

import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialPurpose
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so a payload may omit any of them; callers must handle null separately
 * from an empty list.
 */
@Serializable
data class Publisher(
    val purposes: List<Purpose>?,
    val legIntPurposes: List<Purpose>?,
    val specialPurposes: List<SpecialPurpose>?,
    val features: List<Feature>?,
    val name: String?,
    val policyUrl: String?
)
