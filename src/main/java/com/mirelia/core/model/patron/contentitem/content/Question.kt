/*
 * Serializable model with one optional text field, left null when missing from input.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.Serializable

@Serializable
data class Question(
    val content: String? = null,
)
