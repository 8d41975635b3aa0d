package com.mirelia.core.model.patron.contentitem.content

import com.mirelia.core.model.patron.contentitem.Content
import kotlinx.serialization.Serializable

/**
 * An interview block: its questions and answers as content blocks, in order.
 */
@Serializable
data class Interview(
    val children: List<Content> = emptyList()
)
