/*
 * Adapts a collector of sheet motion states to accept whole view-model states, forwarding only
 * each state's motionState.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class MotionStateCollector(private val collector: FlowCollector<PodcastBottomSheetState>) : FlowCollector<PodcastBottomSheetViewModel.State> {
  override suspend fun emit(value: PodcastBottomSheetViewModel.State) {
    collector.emit(value.motionState)
  }
}
