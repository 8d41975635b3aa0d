/*
 * Models a serializable gallery as a list of entries holding optional text fields and alternative
 * image size URLs.
 */
package com.mirelia.core.model.patron.contentitem.content

import com.mirelia.core.model.patron.contentitem.AlternativeImageSizeUrls
import kotlinx.serialization.Serializable

/**
 * The empty-list default lets input that lacks content decode to a gallery with no entries.
 */
@Serializable
data class InlineGallery(
    val content: List<InlineGalleryContent> = emptyList(),
) {
    /**
     * Each field defaults to null, so an entry missing any key still decodes.
     */
    @Serializable
    data class InlineGalleryContent(
        val id: String? = null,
        val type: String? = null,
        val caption: String? = null,
        val webUrl: String? = null,
        val title: String? = null,
        val byline: String? = null,
        val credit: String? = null,
        val alternativeSizeUrls: AlternativeImageSizeUrls? = null,
        val alternativeSizeUrlsFull: AlternativeImageSizeUrls? = null,
    )
}
