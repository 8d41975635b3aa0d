/*
 * Serializable pairing of a numFound count with a ContentItem list; neither has a default, so
 * decoding requires both.
 */
package com.mirelia.core.model.patron.contentitem

import com.mirelia.core.model.patron.ContentItem
import kotlinx.serialization.Serializable

@Serializable
data class ContentItemItems(
    val numFound: Int,
    val contents: List<ContentItem>
)
