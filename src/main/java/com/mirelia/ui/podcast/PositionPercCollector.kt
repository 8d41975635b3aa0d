/*
 * Receives view-model states and forwards only each state's positionPerc float to the wrapped
 * collector.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class PositionPercCollector(private val collector: FlowCollector<Float>) : FlowCollector<PodcastBottomSheetViewModel.State> {
  override suspend fun emit(value: PodcastBottomSheetViewModel.State) {
    collector.emit(value.positionPerc)
  }
}
