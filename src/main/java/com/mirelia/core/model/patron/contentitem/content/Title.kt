/*
 * Serializable holder for a title's text; content defaults to null, so decoded input may omit it.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.Serializable

@Serializable
data class Title(
    val content: String? = null,
)
