package com.mirelia.core.model.patron.contentitem.content

import com.mirelia.core.model.patron.ContentItem
import kotlinx.serialization.Serializable

/**
 * An inline slideshow block: the gallery item it shows and how it is displayed. Every field
 * defaults to null, so a payload that omits a key still decodes.
 */
@Serializable
data class InlineDiashow(
    val content: ContentItem? = null,
    val display: String? = null,
    val summary: String? = null,
    val date: String? = null,
    val title: String? = null
)
