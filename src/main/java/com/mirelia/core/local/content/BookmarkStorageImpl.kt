/*
 * Keeps a user's bookmarks in local ObjectBox stores, along with a queue of bookmark changes that
 * still have to be synced. Bookmark reads and writes switch to the IO dispatcher. They look in the
 * content store for the matching article and, when it is missing, may fall back to the remote API.
 * A separate idle store holds per-article entries marked to be added or to be deleted. The add and
 * delete paths each clear the opposite entry first, so these methods leave at most one pending
 * entry per article.
 */
package com.mirelia.core.local.content

import com.mirelia.core.local.ObjectBox
import com.mirelia.core.local.removeListOfIds
import com.mirelia.core.model.SavedArticle
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.Gallery
import com.mirelia.core.model.patron.entities.ContentItemEntity_
import com.mirelia.core.model.patron.entities.bookmarks.BookmarkIdleItem
import com.mirelia.core.model.patron.entities.bookmarks.BookmarkIdleItem_
import com.mirelia.core.model.patron.entities.bookmarks.BookmarkStatus
import com.mirelia.core.model.patron.entities.bookmarks.StoredBookmarkedContentitem
import com.mirelia.core.model.patron.entities.bookmarks.StoredBookmarkedContentitem_
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.main.toDeepSeaArticle

import dagger.Lazy

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import timber.log.Timber

class BookmarkStorageImpl @Inject constructor(
    private val objectBox: ObjectBox,
    private val contentStorage: ContentStorage,
    private val patronApi: Lazy<SafePatronApi>
) : BookmarkStorage {

    /**
     * Store of cached content items, queried by id to tell whether a bookmark's article is already
     * available locally.
     */
    private val contentBox = objectBox.getContentStore()
    /**
     * Store of the bookmarks themselves; each entry carries the article id, the save date and a
     * downloaded flag.
     */
    private val bookmarkBox = objectBox.getBookmarkStore()
    /**
     * Store of pending bookmark changes, each tagged TO_BE_ADDED or TO_BE_DELETED.
     */
    private val idleBookmarkBox = objectBox.getIdleBookmarkStore()

    override suspend fun bookmarkGallery(gallery: Gallery) = withContext(Dispatchers.IO) {
        // When no content item has the gallery's id, the gallery is requested from the API, and
        // the call waits for that request to end before the bookmark is written; the response is
        // not read here.
        if (contentBox.query().equal(ContentItemEntity_.id, gallery.id.toLong()).build().find().isEmpty()) {
            // gallery was not in cache
            runBlocking {
                launch(Dispatchers.IO) {
                    patronApi.get().getGallery(gallery.id)
                }
            }
        }

        // Passing false means addBookmark never fetches an article for the gallery, so the flag
        // ends up true only if the gallery was already cached.
        addBookmark(
            StoredBookmarkedContentitem(
                articleId = gallery.id
            ), false
        )
    }

    override suspend fun getBookmarkedArticles(count: Int?) =
        withContext(Dispatchers.IO) {
            // Newest saves come first. With count 2 and save dates 1, 5 and 3, the result holds
            // the bookmarks saved at 5 and 3; a null count keeps all of them.
            val bookmarkedArticles = bookmarkBox.all.sortedByDescending { it.saveDate }.let { if (count != null) it.take(count) else it }
            bookmarkedArticles.map { bookmarkedArticle ->
                val article = contentStorage.getContentItem(bookmarkedArticle.articleId.toString()) as Article? ?: run {
                    when (val result = patronApi.get().getArticle(bookmarkedArticle.articleId)) {
                        is NetworkResult.Success -> {
                            result.data.body()?.toDeepSeaArticle()
                        }
                        is NetworkResult.Error -> {
                            null
                        }
                    }
                }
                SavedArticle(
                    articleId = bookmarkedArticle.articleId,
                    saveDate = bookmarkedArticle.saveDate,
                    article = article
                )
            }
        }

    override suspend fun getBookmarkedArticlesWithoutContentItem() =
        withContext(Dispatchers.IO) {
            // Returns every bookmark in store order, without sorting and without touching the
            // content store or the network.
            bookmarkBox.all.map { bookmarkedArticle ->
                SavedArticle(
                    articleId = bookmarkedArticle.articleId,
                    saveDate = bookmarkedArticle.saveDate
                )
            }
        }

    override suspend fun isArticleBookmarked(articleId: Int) = withContext(Dispatchers.IO) {
        bookmarkBox.query().equal(
            StoredBookmarkedContentitem_.articleId, articleId.toLong()
        ).build().find().isNotEmpty()
    }

    override suspend fun addBookmark(contentItem: StoredBookmarkedContentitem, downloadCorrespondingArticle: Boolean) = withContext(Dispatchers.IO) {
        // The flag is true when the article is cached, false when it is missing and no download is
        // asked for, and otherwise true only if the API call succeeds; the fetched data is not
        // stored here.
        val articleDownloaded = if (contentBox.query().equal(ContentItemEntity_.id, contentItem.articleId.toLong()).build().find().isNotEmpty()) {
            true
        } else if (!downloadCorrespondingArticle) {
            false
        } else {
            patronApi.get().getArticle(contentItem.articleId).let { it is NetworkResult.Success }
        }
        bookmarkBox.put(
            contentItem.copy(
                correspondingArticleDownloaded = articleDownloaded
            )
        )
        // Returning Unit keeps the function's result type from becoming the put call's return
        // value.
        Unit
    }

    override suspend fun removeBookmark(articleId: Int) = withContext(Dispatchers.IO) {
        // Deletes every bookmark with this article id, duplicates included; an unknown id removes
        // nothing.
        bookmarkBox.query().equal(
            StoredBookmarkedContentitem_.articleId, articleId.toLong()
        ).build().remove()
        Timber.d("Removed bookmark $articleId")
        Unit
    }

    override suspend fun clearBookmarks() = withContext(Dispatchers.IO) {
        bookmarkBox.removeAll()
    }

    /**
     * Checks all bookmarked items if their corresponding articles are in the content store.
     * @return a list of the article ids where no article was found
     */
    override suspend fun getBookmarkedArticleWhereNoArticleIsCached() = withContext(Dispatchers.IO) {
        // The content store is filtered in memory for items whose id matches any bookmark, and the
        // matches are then struck from the list. For example, bookmarks for 3, 7 and 9 with only 7
        // cached yield [3, 9]; with no bookmarks the result is empty.
        val bookmarks = bookmarkBox.all.map { it.articleId }.toMutableList()
        // query for cached articles that belong to a bookmark
        val foundArticles = contentBox.query().filter { cachedArticle ->
            bookmarks.any { bookmark -> bookmark.toLong() == cachedArticle.id.toLong() }
        }.build().find()
        bookmarks.removeAll { bookmark -> foundArticles.any { article -> article.id.toLong() == bookmark.toLong() } }
        bookmarks
    }

    /**
     * Unlike the other bookmark methods, this does not switch to the IO dispatcher, so it runs in
     * the caller's context.
     */
    override suspend fun setBookmarkedArticleDownloaded(articleId: Int) {
        val bookmarkedArticle = bookmarkBox.query().equal(
            StoredBookmarkedContentitem_.articleId, articleId.toLong()
        ).build().find().firstOrNull()

        bookmarkedArticle?.let {
            // Copying the ObjectBox id makes put overwrite the existing row rather than add a
            // second bookmark; an unknown article id changes nothing.
            bookmarkBox.put(
                it.copy(
                    correspondingArticleDownloaded = true
                ).also { newItem -> newItem.objectBoxId = it.objectBoxId }
            )
        }
    }

    override suspend fun getBookmarksToDelete(): List<Int> {
        // Returns the article ids queued for deletion, in store order.
        return idleBookmarkBox.query().filter {
            it.status == BookmarkStatus.TO_BE_DELETED
        }.build().find().map { it.articleId }
    }

    override suspend fun addBookmarkToDelete(articleId: Int) {
        // Cancels a pending add for the same article, so the queue never asks to both add and
        // delete it.
        removeBookmarkToAdd(articleId)
        // Inserts only when no idle entry of either status is left for this article, which also
        // keeps repeated calls from creating duplicates.
        if (idleBookmarkBox.query().equal(BookmarkIdleItem_.articleId, articleId.toLong()).build()
                .find().firstOrNull() == null
        ) {
            idleBookmarkBox.put(
                BookmarkIdleItem(
                    articleId = articleId,
                    status = BookmarkStatus.TO_BE_DELETED
                )
            )
        }
    }

    override suspend fun removeBookmarkToDelete(articleId: Int) {
        // Removes only the delete-marked entries for this article; an add-marked entry for the
        // same id stays.
        idleBookmarkBox.removeListOfIds(
            idleBookmarkBox.query().filter {
                it.articleId == articleId && it.status == BookmarkStatus.TO_BE_DELETED
            }.build().find().map { it.objectBoxId })
    }

    override suspend fun clearBookmarksToDelete() {
        // Drops every delete-marked entry and leaves add-marked ones untouched.
        idleBookmarkBox.removeListOfIds(
            idleBookmarkBox.query().filter {
                it.status == BookmarkStatus.TO_BE_DELETED
            }.build().find().map { it.objectBoxId })
    }

    override suspend fun clearBookmarksToAdd() {
        // Drops every add-marked entry and leaves delete-marked ones untouched.
        idleBookmarkBox.removeListOfIds(
            idleBookmarkBox.query().filter {
                it.status == BookmarkStatus.TO_BE_ADDED
            }.build().find().map { it.objectBoxId })
    }

    override suspend fun getBookmarksToAdd(): List<Int> {
        return idleBookmarkBox.query().filter {
            it.status == BookmarkStatus.TO_BE_ADDED
        }.build().find().map { it.articleId }
    }

    override suspend fun addBookmarkToAdd(articleId: Int) {
        // For example, after addBookmarkToDelete(5), calling addBookmarkToAdd(5) drops the delete
        // entry and then stores a single TO_BE_ADDED entry for 5.
        removeBookmarkToDelete(articleId)
        if (idleBookmarkBox.query().equal(BookmarkIdleItem_.articleId, articleId.toLong()).build()
                .find().firstOrNull() == null
        ) {
            idleBookmarkBox.put(
                BookmarkIdleItem(
                    articleId = articleId,
                    status = BookmarkStatus.TO_BE_ADDED
                )
            )
        }
    }

    override suspend fun removeBookmarkToAdd(articleId: Int) {
        // Mirror of removeBookmarkToDelete: only add-marked entries for this article are removed.
        idleBookmarkBox.removeListOfIds(
            idleBookmarkBox.query().filter {
                it.articleId == articleId && it.status == BookmarkStatus.TO_BE_ADDED
            }.build().find().map { it.objectBoxId })
    }
}
