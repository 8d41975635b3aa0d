/*
 * Serializable vendor consent record; all five fields have defaults, so each may be absent when
 * decoded.
 */
package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

@Serializable
data class ConsentDetails(
    val vendorName: String? = null,
    val vendorId: String? = null,
    val purposes: List<String>? = null,
    val policyUrl: String? = null,
    val skipCheck: Boolean = false
)
