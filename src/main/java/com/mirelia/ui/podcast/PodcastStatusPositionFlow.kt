/*
 * Wraps the nullable status flow so each emission, including null, becomes one SetPosition
 * mutation through PodcastStatusPositionCollector.
 */
package com.mirelia.ui.podcast

import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Mutation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PodcastStatusPositionFlow(
    private val upstream: Flow<Pair<String, Long>?>
) : Flow<Mutation.SetPosition> {
    override suspend fun collect(collector: FlowCollector<Mutation.SetPosition>) {
        upstream.collect(PodcastStatusPositionCollector(collector))
    }
}
