/*
 * Forwards each playback state to the downstream collector as a set-playback-state mutation.
 */
package com.mirelia.ui.article.fragment

import android.support.v4.media.session.PlaybackStateCompat
import kotlinx.coroutines.flow.FlowCollector

class PlaybackStateCollector(
        private val downstream: FlowCollector<ArticleViewModel.Mutation.SetPlaybackState>
) : FlowCollector<PlaybackStateCompat?> {
    override suspend fun emit(value: PlaybackStateCompat?) {
        // A null state throws NullPointerException here, so nothing reaches downstream for that
        // value.
        downstream.emit(ArticleViewModel.Mutation.SetPlaybackState(value!!))
    }
}
