/*
 * Collector adapter that passes only the duration of each received state on to the wrapped
 * collector.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class DurationFlowCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<PodcastBottomSheetViewModel.State> {
    override suspend fun emit(value: PodcastBottomSheetViewModel.State) {
        collector.emit(value.duration)
    }
}
