/*
 * Wraps an integer speed flow so that collecting it yields one playback speed position mutation
 * per upstream value, through PodcastSpeedCollector.
 */
package com.mirelia.ui.podcast

import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Mutation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PodcastSpeedFlow(
    private val upstream: Flow<Int>
) : Flow<Mutation.SetPlaybackSpeedPosition>{
    override suspend fun collect(
        collector: FlowCollector<Mutation.SetPlaybackSpeedPosition>
    ) {
        upstream.collect(PodcastSpeedCollector(collector))
    }
}
