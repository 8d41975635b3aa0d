package com.valtalia.bookmark

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valtalia.bookmark.dao.BookmarkDao
import com.valtalia.bookmark.data.BookmarkData

@Database(entities = [BookmarkData::class], version = 1, exportSchema = true)
internal abstract class BookmarkDatabase : RoomDatabase() {
    internal abstract fun bookmarkDao(): BookmarkDao

    companion object {
        @Volatile
        private var INSTANCE: BookmarkDatabase? = null
        private const val DB_NAME = "com.valtalia.bookmark"
        /**
         * Get an instance of [BookmarkDatabase], either creates this instance or give the cached the one.
         * @param context The Context to use.
         * @return The instance of [BookmarkDatabase].
         */
        fun getInstance(context: Context): BookmarkDatabase {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside stops two threads from each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * Builds the database.
         * @param context The Context to use.
         * @return The instance of [BookmarkDatabase].
         */
        private fun buildDatabase(context: Context): BookmarkDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                BookmarkDatabase::class.java, DB_NAME
            )
                .addCallback(object : Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }
                })
                .allowMainThreadQueries()
                .build()
        }
    }
}
