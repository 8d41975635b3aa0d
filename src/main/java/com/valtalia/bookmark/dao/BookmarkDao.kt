/*
 * Room data-access interface for the bookmark table, with its implementation generated by Room.
 * Reads come either as a Flow, which emits again after the table changes, or as a plain List read
 * once on the calling thread.
 */
package com.valtalia.bookmark.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.valtalia.bookmark.data.BookmarkData
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkDao {
    @Query("SELECT * from bookmark ORDER BY date DESC")
    fun getAllBookmark(): Flow<List<BookmarkData>>

    @Query("SELECT * from bookmark ORDER BY date DESC")
    fun getAllBookmarkInList(): List<BookmarkData>

    @Query("SELECT * from bookmark where refId = :id")
    fun getBookmarkByRefId(id: String): List<BookmarkData>

    @Query("SELECT * from bookmark where refId = :id")
    fun getBookmarkByRefIdFlow(id: String): Flow<List<BookmarkData>>

    /**
     * A row whose id is 0 gets a key generated by Room.
     */
    @Insert
    fun insertBookmark(vararg bookmarkData: BookmarkData)

    @Delete
    fun delete(data: BookmarkData)
}
