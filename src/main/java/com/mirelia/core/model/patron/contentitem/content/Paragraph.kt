/*
 * Carries one optional content string for kotlinx serialization; it stays null unless provided.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.Serializable

@Serializable
data class Paragraph(
    val content: String? = null
)
