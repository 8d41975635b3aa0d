/*
 * Adapts speed values into playback speed position mutations for the downstream collector.
 */
package com.mirelia.ui.podcast

import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Mutation
import kotlinx.coroutines.flow.FlowCollector

internal class PodcastSpeedCollector<T>(
    private val collector: FlowCollector<Mutation.SetPlaybackSpeedPosition>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws ClassCastException unless the value is an Int.
        value as Int
        collector.emit(Mutation.SetPlaybackSpeedPosition(value))
    }
}
