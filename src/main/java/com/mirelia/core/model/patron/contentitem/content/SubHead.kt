/*
 * Holds one optional string for kotlinx.serialization; a missing content field decodes to null.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.Serializable

@Serializable
data class SubHead(
    val content: String? = null
)
