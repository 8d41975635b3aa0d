/*
 * Serializable holder for one optional ContentItem; a missing relation decodes as null.
 */
package com.mirelia.core.model.patron.contentitem.content

import com.mirelia.core.model.patron.ContentItem
import kotlinx.serialization.Serializable

@Serializable
data class Relation (
    val relation: ContentItem? = null
)
