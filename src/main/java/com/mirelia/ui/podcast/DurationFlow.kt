/*
 * Maps each upstream state to its duration, so every state emission yields one Long, even when the
 * duration is unchanged.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DurationFlow(
    private val upstream: Flow<PodcastBottomSheetViewModel.State>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(DurationFlowCollector(collector))
    }
}
