/*
 * Collector adapter that passes only the title of each received state, null included, on to the
 * wrapped collector.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class TitleFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<PodcastBottomSheetViewModel.State> {
    override suspend fun emit(value: PodcastBottomSheetViewModel.State) {
        collector.emit(value.title)
    }
}
