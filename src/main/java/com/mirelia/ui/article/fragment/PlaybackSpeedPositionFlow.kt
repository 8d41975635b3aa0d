/*
 * Adapts an integer flow into SetPlaybackSpeedPosition mutations: each collection subscribes
 * upstream through a PlaybackSpeedPositionCollector wrapping the downstream collector.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaybackSpeedPositionFlow(private val upstream: Flow<Int>) :
    Flow<ArticleViewModel.Mutation.SetPlaybackSpeedPosition> {
    override suspend fun collect(
        collector: FlowCollector<ArticleViewModel.Mutation.SetPlaybackSpeedPosition>
    ) {
        upstream.collect(PlaybackSpeedPositionCollector(collector))
    }
}
