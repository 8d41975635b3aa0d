/*
 * Maps each upstream state to its title, which may be null, by collecting through a
 * TitleFlowCollector, giving one value per state.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TitleFlow(
    private val upstream: Flow<PodcastBottomSheetViewModel.State>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(TitleFlowCollector(collector))
    }
}
