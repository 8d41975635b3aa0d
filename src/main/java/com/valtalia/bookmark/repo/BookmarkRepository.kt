/*
 * Wraps the bookmark DAO from the shared database instance: insert, single and bulk delete, lookup
 * by reference id, and two reads of all bookmarks. One read returns a plain list and the other a
 * Flow, and both pass through toWrappers to become display rows. Every method forwards straight to
 * the DAO, so any blocking or failure comes from there.
 */
package com.valtalia.bookmark.repo

import android.content.Context
import com.valtalia.bookmark.BookmarkDatabase
import com.valtalia.bookmark.data.BookmarkData
import com.valtalia.bookmark.data.BookmarkWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Access to the e-paper bookmarks of [BookmarkDatabase], and the list rows the bookmark screen
 * shows: per publication a name row, then per date a header row followed by its bookmarks.
 */
class BookmarkRepository(context: Context) {

    private val bookmarkDao = BookmarkDatabase.getInstance(context).bookmarkDao()

    fun insertBookmarkData(data: BookmarkData) {
        bookmarkDao.insertBookmark(data)
    }

    fun deleteBookmarkData(data: BookmarkData) {
        bookmarkDao.delete(data)
    }

    /**
     * Each item gets its own DAO delete rather than one bulk call, so if a delete throws, the
     * items before it stay deleted.
     */
    fun deleteMultipleBookmark(list: List<BookmarkData>) {
        for (data in list) {
            bookmarkDao.delete(data)
        }
    }

    fun getBookmarkById(id: String): List<BookmarkData> {
        return bookmarkDao.getBookmarkByRefId(id)
    }

    fun getNewBookmarkListOrderByPublicationName(): List<BookmarkWrapper> {
        return toWrappers(bookmarkDao.getAllBookmarkInList())
    }

    /**
     * Each list the DAO flow emits is regrouped in full, so every database change yields a fresh
     * row list.
     */
    fun getBookmarkFlow(): Flow<List<BookmarkWrapper>> {
        return bookmarkDao.getAllBookmark().map { toWrappers(it) }
    }

    /**
     * The bookmarks come newest first; publications and dates keep the order of their newest
     * bookmark.
     */
    private fun toWrappers(bookmarks: List<BookmarkData>): List<BookmarkWrapper> {
        // groupBy keeps its keys in first-seen order. Example: A (P, d1), B (Q, d1), C (P, d2)
        // gives the rows P, d1, A, d2, C, then Q, d1, B. Bookmarks with a null publication name
        // are grouped under an empty name.
        val rows = ArrayList<BookmarkWrapper>()
        for ((publicationName, publicationBookmarks) in bookmarks.groupBy { it.publicationName ?: "" }) {
            rows.add(BookmarkWrapper(false, null, null, shouldShowPubName = true, pubName = publicationName))
            for ((dateString, dateBookmarks) in publicationBookmarks.groupBy { it.dateString }) {
                rows.add(BookmarkWrapper(true, dateString, null))
                for (data in dateBookmarks) {
                    rows.add(BookmarkWrapper(false, dateString, data))
                }
            }
        }
        return rows
    }
}
