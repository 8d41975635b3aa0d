/*
 * Row tap callback, given the tapped wrapper and its adapter position.
 */
package com.valtalia.bookmark.view

import com.valtalia.bookmark.data.BookmarkWrapper

interface OnBookMarkClickedListener {
    fun onBookmarkClicked(item: BookmarkWrapper, position: Int)
}
