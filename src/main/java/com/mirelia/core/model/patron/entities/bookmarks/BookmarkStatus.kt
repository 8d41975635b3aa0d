/*
 * Says which change a pending bookmark row still needs: add or delete.
 */
package com.mirelia.core.model.patron.entities.bookmarks

enum class BookmarkStatus {
    TO_BE_ADDED,
    TO_BE_DELETED
}
