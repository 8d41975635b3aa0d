/*
 * Turns a flow of nullable playback states into set-playback-state mutations by collecting the
 * source through PlaybackStateCollector.
 */
package com.mirelia.ui.article.fragment

import android.support.v4.media.session.PlaybackStateCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaybackStateFlow(private val source: Flow<PlaybackStateCompat?>) : Flow<ArticleViewModel.Mutation.SetPlaybackState> {

    override suspend fun collect(collector: FlowCollector<ArticleViewModel.Mutation.SetPlaybackState>) {
        // The source is collected only when this flow is collected, and each state is forwarded in
        // order.
        source.collect(PlaybackStateCollector(collector))
    }
}
