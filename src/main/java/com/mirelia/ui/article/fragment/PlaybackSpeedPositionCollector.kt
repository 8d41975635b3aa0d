/*
 * Wraps each incoming number in a playback speed position mutation and emits it to the downstream
 * collector.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.FlowCollector

class PlaybackSpeedPositionCollector(
        private val downstream: FlowCollector<ArticleViewModel.Mutation.SetPlaybackSpeedPosition>
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // toInt drops any fraction, so 2.7 becomes position 2.
        downstream.emit(ArticleViewModel.Mutation.SetPlaybackSpeedPosition(value.toInt()))
    }
}
