/*
 * Keeps bookmarks in local storage and mirrors them to a remote bookmark service when the user is
 * logged in. Adding or removing a bookmark writes locally first, then starts a background network
 * call. A failed call puts the article id into a pending add or delete queue held by
 * BookmarkStorage. syncBookmarks reconciles the two sides: the first sync merges both directions,
 * and later syncs flush the queues and replace the local list with the fetched remote one. Both
 * paths then start BookmarkedArticleWorker.
 */
package com.mirelia.core.bookmark

import android.content.Context
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.model.SavedArticle
import com.mirelia.core.model.patron.BookmarkDelete
import com.mirelia.core.model.patron.BookmarkPost
import com.mirelia.core.model.patron.entities.bookmarks.StoredBookmarkedContentitem
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import io.reactivex.Completable
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class BookmarkService @Inject constructor(private val appContext: Context, private val safePatronApi: SafePatronApi, private val pianoAbohubApi: PianoAbohubApi, private val prefRepo: PrefRepo, private val bookmarkStorage: BookmarkStorage) {

    /**
     * Stores the bookmark locally with article download requested, and posts it remotely only for
     * a logged-in user whose stored profile is confirmed. The remote post runs in GlobalScope, so
     * this returns before the post finishes.
     */
    suspend fun bookmarkArticle(articleId: Int) {
        val bookmark = SavedArticle(
            articleId = articleId
        )
        addBookmark(bookmark, true)

        val pianouser = pianoAbohubApi.isUserLoggedIn()

        if (pianouser) {
            val user = prefRepo.pianoUser

            if (user != null && user.confirmed == true) {
                GlobalScope.launch {
                    val bookmarkData = BookmarkPost.BookmarkData(articleId, ZonedDateTime.now())
                    val response = safePatronApi.addBookmark(bookmarkData)

                    // An error result or an unsuccessful response queues the id for the next
                    // syncBookmarks run, which posts it again.
                    if (response !is NetworkResult.Success || !response.data.isSuccessful) {
                        addBookmarkToAdd(articleId)
                    }
                }
            }
        }
    }

    // Answers without suspending: the article screen's start transformer asks it before the
    // controller subscribes to its actions, and a suspension there drops the start action.
    fun isBookmarked(articleId: Int): Boolean = runBlocking { bookmarkStorage.isArticleBookmarked(articleId) }

    /**
     * Carries the SavedArticle's saveDate into the stored entity. Sync passes false for
     * downloadCorrespondingArticle, so articles merged from the server are not downloaded here.
     */
    suspend fun addBookmark(savedArticle: SavedArticle, downloadCorrespondingArticle: Boolean) {
        val bookmark = StoredBookmarkedContentitem(
            articleId = savedArticle.articleId,
            saveDate = savedArticle.saveDate
        )
        bookmarkStorage.addBookmark(bookmark, downloadCorrespondingArticle)
    }

    suspend fun getBookmarkedArticles(count: Int?): List<SavedArticle> = bookmarkStorage.getBookmarkedArticles(count)
    suspend fun getBookmarkedArticlesWithoutContentItem(): List<SavedArticle> = bookmarkStorage.getBookmarkedArticlesWithoutContentItem()

    /**
     * Unlike bookmarkArticle, the remote delete checks only that the user is logged in, not that
     * the profile is confirmed. A failure lands in the delete queue.
     */
    suspend fun removeBookmark(articleId: Int) {
        bookmarkStorage.removeBookmark(articleId)

        val pianouser = pianoAbohubApi.isUserLoggedIn()
        if (pianouser) {
            GlobalScope.launch {

                val response = safePatronApi.deleteBookmark(articleId)

                if (response !is NetworkResult.Success || !response.data.isSuccessful) {
                    addBookmarkToDelete(articleId)
                }
            }
        }
    }

    suspend fun removeAllBookmarks() {
        // Each removal starts its own remote delete call, so clearing n bookmarks makes n
        // requests.
        getBookmarkedArticlesWithoutContentItem().forEach { this.removeBookmark(it.articleId) }
    }

    /**
     * Skips ids already stored, so repeated calls for the same article do not store or post it
     * twice.
     */
    suspend fun checkIfArticleIsAlreadyBookmarkedOtherwiseAdd(articleId: Int) {
        if (bookmarkStorage.isArticleBookmarked(articleId).not()) {
            bookmarkArticle(articleId)
        }
    }

    /**
     * The emitter completes only after syncBookmarks returns. syncBookmarks catches Exception
     * itself, so those failures still end in onComplete.
     */
    fun syncBookmarksCompletable(): Completable = Completable.create {
        GlobalScope.launch {
            syncBookmarks()
            it.onComplete()
        }
    }

    suspend fun syncBookmarks() {
        try {
            val pianouser = pianoAbohubApi.isUserLoggedIn()
            if (pianouser.not()) return
            val user = prefRepo.pianoUser
            // Logged-out or unconfirmed users return here, so nothing is synced and the worker is
            // not started.
            if (user == null || user.confirmed != true) return


            val localBookmarks = getBookmarkedArticlesWithoutContentItem()
            val patronBookmarks = mutableListOf<SavedArticle>()
            var patronBookmarksFetched = false

            // On an error result patronBookmarks stays empty and patronBookmarksFetched stays
            // false. A remote entry with no createdDate gets the current time as its save date.
            when (val response = safePatronApi.getBookmarks()) {
                is NetworkResult.Success -> {
                    patronBookmarksFetched = true
                    response.data.bookmarks.orEmpty().forEach {
                        patronBookmarks.add(
                            SavedArticle(
                                it.articleId,
                                it.createdDate?.toInstant()?.toEpochMilli() ?: Date().time
                            )
                        )
                    }
                }
                is NetworkResult.Error -> Timber.tag("Bookmarking").d("Bookmark request error")
            }

            // Example: local {1,2} and remote {2,3} give localOnly {1} and patronOnly {3}. Article
            // 3 is stored without a download and 1 is posted. If the remote fetch failed, every
            // local bookmark counts as localOnly.
            if (prefRepo.isFirstBookmarkSync) {
                // First sync: merge local and remote bookmarks in both directions
                val localOnly = localBookmarks.filter { local ->
                    patronBookmarks.none { patron ->
                        patron.articleId == local.articleId
                    }
                }
                val patronOnly = patronBookmarks.filter { patron ->
                    localBookmarks.none { local ->
                        patron.articleId == local.articleId
                    }
                }

                patronOnly.forEach {
                    addBookmark(it, false)
                }

                val postBookmarks = BookmarkPost(
                    localOnly.map {
                        BookmarkPost.BookmarkData(
                            it.articleId,
                            ZonedDateTime.ofInstant(
                                Instant.ofEpochMilli(it.saveDate),
                                ZoneId.systemDefault()
                            )
                        )
                    }
                )

                val response = safePatronApi.addBookmarks(postBookmarks)

                // If the batch post fails, each local-only id is queued. The first-sync flag is
                // cleared anyway, so later syncs push those ids through the add queue.
                if (response !is NetworkResult.Success || !response.data.isSuccessful) {
                    postBookmarks.articles.forEach {
                        addBookmarkToAdd(it.articleId)
                    }
                }

                prefRepo.isFirstBookmarkSync = false
            } else {

                val deletedBookmarks = getBookmarksToDelete()
                // The delete queue is cleared on any Success result, while the add queue below is
                // cleared only when the response is also successful.
                val bookmarkDelete = BookmarkDelete(deletedBookmarks.map { it.toString() })
                val response = safePatronApi.deleteBookmarks(bookmarkDelete)

                if (response is NetworkResult.Success) {
                    clearBookmarksToDelete()
                }

                val addingBookmarks = getBookmarksToAdd()
                // Queued adds are sent with a null date, since the queue keeps only ids.
                val postBookmarks = BookmarkPost(addingBookmarks.map { BookmarkPost.BookmarkData(it, null) })
                val responseAdd = safePatronApi.addBookmarks(postBookmarks)

                if (responseAdd is NetworkResult.Success && responseAdd.data.isSuccessful) {
                    clearBookmarksToAdd()
                }

                // When the remote list was fetched, the local list is replaced by it here, re-added
                // in reverse of the order the server returned them. Local changes only survive
                // through the two pending queues handled above.
                if (patronBookmarksFetched) {
                    clearBookmarks()
                    // deletedBookmarks still holds the ids read before the queue was cleared, so
                    // remote entries deleted locally stay gone. Example: remote [5,7] with 7
                    // queued for deletion stores only 5.
                    patronBookmarks.reversed().filter { it.articleId !in deletedBookmarks }.forEach {
                        addBookmark(it, false)
                    }
                    // Queued local additions the server does not list yet are stored again, so
                    // clearBookmarks does not lose them.
                    localBookmarks.filter { local ->
                        local.articleId in addingBookmarks && patronBookmarks.none { it.articleId == local.articleId }
                    }.forEach {
                        addBookmark(it, false)
                    }
                }
            }

            // Reached after either branch, and only for logged-in, confirmed users.
            BookmarkedArticleWorker.run(appContext)

        } catch (e: Exception) {
            Timber.tag("Bookmarking").e(e, "Bookmark Sync Error")
        }
    }

    suspend fun clearBookmarks() {
        bookmarkStorage.clearBookmarks()
    }

    fun loadMissingBookmarks() {
        val pianouser = pianoAbohubApi.isUserLoggedIn()
        // Returns early for logged-in users, so the worker runs here only for logged-out users.
        if (pianouser) return
        BookmarkedArticleWorker.run(appContext)
    }


    /**
     * The add queue is filled by failed remote posts and read by the non-first sync path, which
     * clears it only after a successful batch post.
     */
    suspend fun addBookmarkToAdd(articleId: Int) {
        bookmarkStorage.addBookmarkToAdd(articleId)
    }

    suspend fun getBookmarksToAdd(): List<Int> {
        return bookmarkStorage.getBookmarksToAdd()
    }

    suspend fun clearBookmarksToAdd() {
        bookmarkStorage.clearBookmarksToAdd()
    }

    /**
     * The delete queue is filled by failed remote deletes and read by the non-first sync path.
     * Those ids are also filtered out when the remote list is stored again.
     */
    suspend fun addBookmarkToDelete(articleId: Int) {
        bookmarkStorage.addBookmarkToDelete(articleId)
    }

    suspend fun getBookmarksToDelete(): List<Int> {
        return bookmarkStorage.getBookmarksToDelete()
    }

    suspend fun clearBookmarksToDelete() {
        bookmarkStorage.clearBookmarksToDelete()
    }
}
