package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

/**
 * The URLs of one image in its sizes. Every field defaults to null, so a payload that omits a size
 * still decodes.
 */
@Serializable
data class AlternativeImageSizeUrls(
    val original: String? = null,
    val small: String? = null,
    val medium: String? = null,
    val large: String? = null
)
