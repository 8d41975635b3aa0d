/*
 * Deserializes a bookmark list and a separate count, defaulting missing fields to null and zero.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

/**
 * count is taken as sent and is never computed from the size of bookmarks.
 */
@Serializable
data class BookmarkResponse(val bookmarks: List<Bookmark>? = null, val count: Int = 0)
