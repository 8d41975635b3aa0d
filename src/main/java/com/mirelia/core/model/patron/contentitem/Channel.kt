package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

/**
 * Channel information
 */
@Serializable
data class Channel(
    val id: String? = null,
    val path: String? = null,
    val uniqueName: String? = null,
    val name: String? = null
)
