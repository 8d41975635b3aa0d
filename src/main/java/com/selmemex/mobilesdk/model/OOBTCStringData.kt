/*
 * Wraps a nullable integer set; duplicate values in decoded input collapse.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class OOBTCStringData(
    val vendorsAllowed: Set<Int>?
)
