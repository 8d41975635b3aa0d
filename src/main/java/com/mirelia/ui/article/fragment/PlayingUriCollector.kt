/*
 * Turns media metadata updates into set-playing-uri mutations by reading the media URI key and
 * parsing it into a Uri for the downstream collector.
 */
package com.mirelia.ui.article.fragment

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import kotlinx.coroutines.flow.FlowCollector

class PlayingUriCollector(
        private val downstream: FlowCollector<ArticleViewModel.Mutation.SetPlayingMyUri>
) : FlowCollector<MediaMetadataCompat?> {
    override suspend fun emit(value: MediaMetadataCompat?) {
        // Null metadata throws NullPointerException here, before the try block, so the empty-Uri
        // fallback below does not cover it.
        val metadata = value!!
        downstream.emit(
            ArticleViewModel.Mutation.SetPlayingMyUri(
                // A missing or unparsable media URI falls back to an empty Uri
                try {
                    Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
                } catch (e: Exception) {
                    Uri.parse("")
                }
            )
        )
    }
}
