/*
 * Builds a new GoBackwards action with the fixed value 10 for every Unit received, whatever the
 * current state is.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class GoBackwardsFlowCollector(
    private val collector: FlowCollector<PodcastBottomSheetViewModel.Action.GoBackwards>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(PodcastBottomSheetViewModel.Action.GoBackwards(10))
    }
}
