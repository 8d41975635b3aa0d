/*
 * Serializable gift payload pairing a link string with an integer counter; both fields required.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

@Serializable
data class GiftResponse(
    val link: String,
    val counter: Int
)
