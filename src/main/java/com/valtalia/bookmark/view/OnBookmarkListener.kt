/*
 * Receives tapped bookmark data; the selection-view hook defaults to doing nothing.
 */
package com.valtalia.bookmark.view

import com.valtalia.bookmark.data.BookmarkData

interface OnBookmarkListener {
    fun onBookmarkClicked(item: BookmarkData)

    fun shouldShowBookmarkSelectionView(shouldShow: Boolean) {}
}
