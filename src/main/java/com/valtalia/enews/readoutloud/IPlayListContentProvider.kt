/*
 * Supplies the readable text for a content id when the playlist lacks it.
 */
package com.valtalia.enews.readoutloud

interface IPlayListContentProvider {
    fun getContentForId(id: String): ReadableText
}
