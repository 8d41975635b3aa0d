/*
 * Callback contract for being told that a content item's text is now available.
 */
package com.valtalia.enews.readoutloud

interface ContentStateListener {
    fun onContentTextAvailable(contentId: String)
}
