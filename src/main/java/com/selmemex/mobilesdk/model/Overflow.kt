/*
 * Serializable holder for one nullable integer limit under key httpGetLimit.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class Overflow(
    val httpGetLimit: Int?
)
