/*
 * Serializable answer text; content defaults to null, so decoding tolerates its absence.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.Serializable

@Serializable
data class Answer(
    val content: String? = null
)
