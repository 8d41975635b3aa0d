/*
 * Holds one image's metadata as a serializable value; every field defaults to null, so a payload
 * missing any key still decodes.
 */
package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

/**
 * As a data class, two images with equal fields compare equal.
 */
@Serializable
data class Image(
    val id: String? = null,
    val type: String? = null,
    val caption: String? = null,
    val alignment: String? = null,
    val webUrl: String? = null,
    val title: String? = null,
    val byline: String? = null,
    val credit: String? = null,

    val alternativeSizeUrls: AlternativeImageSizeUrls? = null,
    val alternativeSizeUrlsFull: AlternativeImageSizeUrls? = null
)
