/*
 * Serializable holder for one optional text string; a missing content field decodes as null.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.Serializable

@Serializable
data class ListBulleted(
    val content: String? = null
)
