/*
 * Holds a serializable country and region, both null when absent.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class Geolocation(
    val country: String? = null,
    val region: String? = null
)
