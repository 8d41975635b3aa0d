/*
 * Holds whether comments are shown and their count; kotlinx decoding uses false and 0 when a field
 * is absent.
 */
package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

@Serializable
data class CommentInfo(
    val showComments: Boolean = false,
    val commentCount: Int = 0
)
