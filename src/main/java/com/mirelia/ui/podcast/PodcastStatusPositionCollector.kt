/*
 * Forwards each status pair's Long as a position mutation; the String is ignored.
 */
package com.mirelia.ui.podcast

import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Mutation
import kotlinx.coroutines.flow.FlowCollector

internal class PodcastStatusPositionCollector<T>(
    private val collector: FlowCollector<Mutation.SetPosition>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // At runtime this only checks that the value is a Pair or null.
        value as Pair<String, Long>?
        // No status yet means the position starts at 0
        collector.emit(Mutation.SetPosition(value?.second ?: 0L))
    }
}
