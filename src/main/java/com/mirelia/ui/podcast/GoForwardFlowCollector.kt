/*
 * Builds a new GoForward action with the fixed value 30 for every Unit received, whatever the
 * current state is.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class GoForwardFlowCollector(
    private val collector: FlowCollector<PodcastBottomSheetViewModel.Action.GoForward>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(PodcastBottomSheetViewModel.Action.GoForward(30))
    }
}
