/*
 * Exposes metadata updates as set-playing-uri mutations by collecting the source through
 * PlayingUriCollector, which extracts the URI.
 */
package com.mirelia.ui.article.fragment

import android.support.v4.media.MediaMetadataCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayingUriFlow(private val source: Flow<MediaMetadataCompat?>) : Flow<ArticleViewModel.Mutation.SetPlayingMyUri> {

    override suspend fun collect(collector: FlowCollector<ArticleViewModel.Mutation.SetPlayingMyUri>) {
        // Each collect call builds its own PlayingUriCollector around the given collector.
        source.collect(PlayingUriCollector(collector))
    }
}
