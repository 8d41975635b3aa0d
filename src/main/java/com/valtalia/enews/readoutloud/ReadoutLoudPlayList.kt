/*
 * Holds an ordered playlist of readable texts keyed by content id, with positions following the
 * map's insertion order. Content can be loaded lazily: requestContentForIndex fetches missing text
 * from the optional provider and stores it back, and postUpdate replaces entries. playListIndex
 * tracks the current position.
 */
package com.valtalia.enews.readoutloud

class ReadoutLoudPlayList @JvmOverloads constructor(
    private val issueId: String,
    private val initialPlaylistIndex: Int = 0,
    private val textListToRead: LinkedHashMap<String, ReadableText>,
    private val playListContentProvider: IPlayListContentProvider? = null
) {
    var playListIndex: Int = initialPlaylistIndex

    fun isNullOrEmpty() = textListToRead.isNullOrEmpty()

    /**
     * The values are copied on each call, and an index outside 0 until size throws.
     */
    operator fun get(indexToPlay: Int): ReadableText = textListToRead.values.toList()[indexToPlay]

    fun get(contentId:String) = textListToRead[contentId]

    /**
     * Returns the text for the index, fetching it from the content provider
     * when its content is not loaded yet.
     */
    fun requestContentForIndex(index: Int):ReadableText?
    {
        val contentId = getContentIdForIndex(index) ?: return null
        val readableText = textListToRead[contentId]

        // Without a provider, an entry with null content yields null; replacing an existing key
        // keeps its position.
        return if(readableText?.content!=null) {
            readableText
        }else playListContentProvider?.let { provider ->
            provider.getContentForId(contentId).also {
                textListToRead[contentId] = it
            }
        }
    }

    fun getIndex(contentId: String): Int? =
         get(contentId)?.let {
            textListToRead.values.toList().indexOf(it)
        }

    fun getContentIdForIndex(index: Int): String? {
        return textListToRead.keys.toList().getOrNull(index)
    }

    fun postUpdate(id: String, readableText: ReadableText) {
        textListToRead[id] = readableText
    }

    fun getSize() = textListToRead.size

    fun onDestroy(){
    }
}
