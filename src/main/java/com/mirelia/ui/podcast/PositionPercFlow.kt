/*
 * Maps a view-model state flow to a flow of positionPerc floats by wrapping each downstream
 * collector.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositionPercFlow(private val flow: Flow<PodcastBottomSheetViewModel.State>) : Flow<Float> {
  override suspend fun collect(collector: FlowCollector<Float>) {
    flow.collect(PositionPercCollector(collector))
  }
}
