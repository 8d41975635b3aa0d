/*
 * Each upstream playback state yields one SetPosition mutation, in order.
 */
package com.mirelia.ui.podcast

import android.support.v4.media.session.PlaybackStateCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the position of each playback state. A null state throws NullPointerException.
 */
class SetPositionFlow(private val flow:Flow<PlaybackStateCompat?>): Flow<PodcastBottomSheetViewModel.Mutation.SetPosition> {
    override suspend fun collect(collector: FlowCollector<PodcastBottomSheetViewModel.Mutation.SetPosition>) {
        flow.collect{
            // position is the value stored in the state at its last update; no elapsed time is
            // added here.
            collector.emit(
                PodcastBottomSheetViewModel.Mutation.SetPosition(it!!.position)
            )
        }
    }

}
