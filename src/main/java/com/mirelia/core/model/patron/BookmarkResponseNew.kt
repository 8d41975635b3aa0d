/*
 * Deserializes a list of bookmark details; if the field is missing, the list is null rather than
 * empty.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

@Serializable
data class BookmarkResponseNew(val bookmarks: List<BookmarkDetails>? = null)
