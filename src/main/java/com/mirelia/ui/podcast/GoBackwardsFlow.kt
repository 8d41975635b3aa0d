/*
 * Turns each Unit from the upstream flow into a GoBackwards action by wrapping the downstream
 * collector; each collect starts the upstream again.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GoBackwardsFlow(
    private val upstream: Flow<Unit>
) : Flow<PodcastBottomSheetViewModel.Action.GoBackwards> {
    override suspend fun collect(collector: FlowCollector<PodcastBottomSheetViewModel.Action.GoBackwards>) {
        upstream.collect(GoBackwardsFlowCollector(collector))
    }
}
