/*
 * Serializable group of nested Content items with an optional layout string.
 */
package com.mirelia.core.model.patron.contentitem.content

import com.mirelia.core.model.patron.contentitem.Content
import kotlinx.serialization.Serializable

/**
 * Absent fields decode as a null layout and an empty content list.
 */
@Serializable
data class FactBox(

    val layout: String? = null,
    val content: List<Content> = emptyList()

)
