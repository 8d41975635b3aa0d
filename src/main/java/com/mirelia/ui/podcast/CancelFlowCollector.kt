/*
 * Adapter that answers every Unit it receives by emitting the same Cancel action object to the
 * wrapped collector.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class CancelFlowCollector(
    private val collector: FlowCollector<PodcastBottomSheetViewModel.Action.Cancel>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(PodcastBottomSheetViewModel.Action.Cancel)
    }
}
