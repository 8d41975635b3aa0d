/*
 * Turns each Unit from the upstream flow into a Cancel action; nothing is buffered, and each
 * collect starts the upstream again.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CancelFlow(
    private val upstream: Flow<Unit>
) : Flow<PodcastBottomSheetViewModel.Action.Cancel> {
    override suspend fun collect(collector: FlowCollector<PodcastBottomSheetViewModel.Action.Cancel>) {
        upstream.collect(CancelFlowCollector(collector))
    }
}
