/*
 * Holds a key and value pair, either of which may be null, serializable with
 * kotlinx.serialization.
 */
package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

@Serializable
data class GroupOptions(
    val key: String?,
    val value: String?
)
