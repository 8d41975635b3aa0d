/*
 * Declares suspend operations for bookmarked articles and galleries, plus two separate queues of
 * article ids, one for adding and one for deleting, each with its own add, remove, read and clear
 * calls.
 */
package com.mirelia.core.local.content

import com.mirelia.core.model.SavedArticle
import com.mirelia.core.model.deepsea.Gallery
import com.mirelia.core.model.patron.entities.bookmarks.StoredBookmarkedContentitem

interface BookmarkStorage {
    /**
     * downloadCorrespondingArticle defaults to true when callers omit it.
     */
    suspend fun addBookmark(
        contentItem: StoredBookmarkedContentitem,
        downloadCorrespondingArticle: Boolean = true
    )

    suspend fun bookmarkGallery(gallery: Gallery)

    suspend fun removeBookmark(articleId: Int)

    suspend fun isArticleBookmarked(articleId: Int): Boolean

    suspend fun getBookmarkedArticles(count: Int? = null): List<SavedArticle>

    suspend fun getBookmarkedArticlesWithoutContentItem(): List<SavedArticle>

    /**
     * Returns article ids as Int, not SavedArticle entries.
     */
    suspend fun getBookmarkedArticleWhereNoArticleIsCached(): List<Int>

    suspend fun setBookmarkedArticleDownloaded(articleId: Int): Unit?

    suspend fun clearBookmarks()

    suspend fun clearBookmarksToAdd()

    suspend fun clearBookmarksToDelete()

    suspend fun addBookmarkToAdd(articleId: Int)

    suspend fun removeBookmarkToAdd(articleId: Int)

    suspend fun getBookmarksToAdd() : List<Int>

    suspend fun addBookmarkToDelete(articleId: Int)

    suspend fun removeBookmarkToDelete(articleId: Int)

    suspend fun getBookmarksToDelete() : List<Int>
}
