/*
 * Serializable wrapper holding a list of bookmarked article ids, each with a display time.
 */
package com.mirelia.core.model.patron

import com.mirelia.core.util.ZonedDateTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.ZonedDateTime

@Serializable
data class BookmarkPost(val articles: List<BookmarkData>) {
    /**
     * displayDate has no default, so every construction must pass it, even as null.
     */
    @Serializable
    data class BookmarkData(val articleId: Int, @Serializable(with = ZonedDateTimeSerializer::class) val displayDate: ZonedDateTime?)
}
