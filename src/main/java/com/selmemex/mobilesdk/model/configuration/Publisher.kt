/*
 * Describes a publisher's purposes, legitimate-interest purposes, special purposes, features, name
 * and policy URL as serializable configuration.
 */
package com.selmemex.mobilesdk.model.configuration

import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialPurpose
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input lacking any key still decodes.
 */
@Serializable
data class Publisher(
    val purposes: List<Purpose>? = null,
    val legIntPurposes: List<Purpose>? = null,
    val specialPurposes: List<SpecialPurpose>? = null,
    val features: List<Feature>? = null,
    val name: String? = null,
    val policyUrl: String? = null
)
