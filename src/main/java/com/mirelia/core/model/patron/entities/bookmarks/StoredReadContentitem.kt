package com.mirelia.core.model.patron.entities.bookmarks

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
data class StoredReadContentitem(
    val articleId: Int = 0,
    val saveDate: Long = Date().time
) {
    @Id
    var objectBoxId: Long = 0

    // Read items are considered equal when they refer to the same article
    override fun equals(other: Any?): Boolean {
        // saveDate and objectBoxId are ignored, so one article counts once however often it was
        // read.
        if (other is StoredReadContentitem) {
            return articleId == other.articleId
        }
        return super.equals(other)
    }

    override fun hashCode(): Int = articleId
}
