/*
 * Queues one pending bookmark add or delete per article in ObjectBox; the unique articleId allows
 * at most one row per article.
 */
package com.mirelia.core.model.patron.entities.bookmarks

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique

@Entity
data class BookmarkIdleItem(
    @Unique
    val articleId: Int = 0,
    val status: BookmarkStatus = BookmarkStatus.TO_BE_ADDED
){
    @Id
    var objectBoxId: Long = 0
}
