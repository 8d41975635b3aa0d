/*
 * Filters a view-model state flow by the player's animation flag; each collection wraps the
 * downstream collector in NotAnimatingStateCollector, which checks the flag per state.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotAnimatingStateFlow(private val flow: Flow<PodcastBottomSheetViewModel.State>, private val player: PodcastBottomSheetPlayer) : Flow<PodcastBottomSheetViewModel.State> {
  override suspend fun collect(collector: FlowCollector<PodcastBottomSheetViewModel.State>) {
    flow.collect(NotAnimatingStateCollector(collector, player))
  }
}
