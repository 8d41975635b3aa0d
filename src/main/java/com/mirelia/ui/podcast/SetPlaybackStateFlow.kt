/*
 * Wraps a stream of playback states as a flow of SetPlaybackState mutations, and adds a collect
 * extension that takes a plain suspend lambda.
 */
package com.mirelia.ui.podcast

import android.support.v4.media.session.PlaybackStateCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each playback state into one SetPlaybackState, in upstream order.
 */
class SetPlaybackStateFlow(private val flow:Flow<PlaybackStateCompat?>): Flow<PodcastBottomSheetViewModel.Mutation.SetPlaybackState> {
   override suspend fun collect(collector: FlowCollector<PodcastBottomSheetViewModel.Mutation.SetPlaybackState>) {
       // A null state throws NullPointerException and ends the collection.
       flow.collect {
           collector.emit(
               PodcastBottomSheetViewModel.Mutation.SetPlaybackState(it!!)
           )
       }
   }

}

// Collects the flow, handing every value to [action].
suspend fun <T> Flow<T>.collect(action: suspend (T) -> Unit) {
    // Wraps the lambda so the member collect, which takes a FlowCollector, can be called.
    val flowCollector = object : FlowCollector<T> {
        // emit suspends until action returns, so the upstream waits until each value has been
        // handled.
        override suspend fun emit(value: T) = action(value)
    }
    // Resolves to the member collect that takes a FlowCollector, because members win over
    // extensions.
    collect(flowCollector)
}
