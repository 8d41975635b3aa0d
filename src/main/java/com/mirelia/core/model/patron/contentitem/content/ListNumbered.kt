/*
 * Serializable wrapper around an optional string, defaulting to null when content is absent.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.Serializable

@Serializable
data class ListNumbered(
    val content: String? = null
)
