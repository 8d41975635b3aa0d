/*
 * Exposes a view-model state flow as a flow of motion states; each collection wraps the downstream
 * collector in MotionStateCollector.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MotionStateFlow(private val flow: Flow<PodcastBottomSheetViewModel.State>) : Flow<PodcastBottomSheetState> {
  override suspend fun collect(collector: FlowCollector<PodcastBottomSheetState>) {
    flow.collect(MotionStateCollector(collector))
  }
}
