/*
 * Records a bookmarked article in ObjectBox, with its save time in epoch milliseconds taken at
 * construction and whether the article was downloaded.
 */
package com.mirelia.core.model.patron.entities.bookmarks

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
data class StoredBookmarkedContentitem(
    val articleId: Int = 0,
    val saveDate: Long = Date().time,
    val correspondingArticleDownloaded: Boolean = false
) {
    @Id
    var objectBoxId: Long = 0

    // Bookmarked items are considered equal when they refer to the same article
    override fun equals(other: Any?): Boolean {
        if (other is StoredBookmarkedContentitem) {
            return articleId == other.articleId
        }
        // Any other type reaches identity comparison, which is always false here.
        return super.equals(other)
    }

    /**
     * Only articleId is hashed, so items that are equal by article hash alike in sets and maps.
     */
    override fun hashCode(): Int = articleId.hashCode()
}
