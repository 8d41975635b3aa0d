/*
 * Helpers for bookmark rows. One decodes a thumbnail file off the main thread, one builds a row
 * title from the bookmark's type, and one formats a millisecond timestamp. All are stateless
 * companion functions, so callers need no instance.
 */
package com.valtalia.bookmark.utility

import android.content.Context
import android.graphics.BitmapFactory
import com.valtalia.bookmark.R
import com.valtalia.bookmark.data.BookmarkData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookmarkUtility {
    companion object {
        /**
         * Decoding runs on the IO dispatcher so a caller on Main is not blocked; decodeFile
         * returns null for an unreadable file.
         */
        suspend fun getImageBitmapFromFile(path: String) = withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(path)
        }

        fun getTitleByType(bookmarkData: BookmarkData?, context: Context): String {
            // Type 0 gives the localized page label followed by pageNumber. Type 1 gives the
            // title, or an empty string if it is null. Null data or any other type gives an empty
            // string.
            return when (bookmarkData?.type) {
                // Page bookmark
                0 -> {
                    "${context.getString(R.string.text_page)} ${bookmarkData.pageNumber}"
                }

                // Titled bookmark
                1 -> {
                    bookmarkData.title ?: ""
                }

                else -> {
                    ""
                }
            }
        }

        fun convertMillisecIntoDate(millis: Long?, format: String?): String {
            val formatter = SimpleDateFormat(format, Locale.getDefault())
            val calendar = Calendar.getInstance()
            // A null millis falls back to 0, so the result is the epoch shown in the default time
            // zone.
            calendar.timeInMillis = millis ?: 0
            return formatter.format(calendar.time)
        }
    }
}
