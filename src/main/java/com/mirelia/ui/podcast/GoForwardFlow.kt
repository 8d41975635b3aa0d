/*
 * Turns each Unit from the upstream flow into a GoForward action by wrapping the downstream
 * collector in GoForwardFlowCollector.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GoForwardFlow(
    private val upstream: Flow<Unit>
) : Flow<PodcastBottomSheetViewModel.Action.GoForward> {
    override suspend fun collect(collector: FlowCollector<PodcastBottomSheetViewModel.Action.GoForward>) {
        upstream.collect(GoForwardFlowCollector(collector))
    }
}
