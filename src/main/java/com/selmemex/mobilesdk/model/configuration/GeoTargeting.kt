package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * Where GDPR applies: everywhere, or in (includeSelection) or outside the listed countries.
 */
@Serializable
data class GeoTargeting(
    val allCountries: Boolean? = null,
    val countries: List<String>? = null,
    val includeSelection: Boolean? = null
)
