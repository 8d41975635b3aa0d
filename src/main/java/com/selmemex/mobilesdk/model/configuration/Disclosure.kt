/*
 * Serializable model of two flags, a StacksAndPurposes list and Int stacks; missing fields stay
 * null.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

@Serializable
data class Disclosure(
    val hideCustomPurposes: Boolean? = null,
    val stacksAndPurposesOrder: List<StacksAndPurposes>? = null,
    val hide: Boolean? = null,
    val stacks: List<Int>? = null
)
