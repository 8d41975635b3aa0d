/*
 * Filters a view-model state flow by the player's animation flag; each collection re-collects
 * upstream through a new NotAnimatingStateCollectorAlt bound to that player.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotAnimatingStateFlowAlt(private val flow: Flow<PodcastBottomSheetViewModel.State>, private val player: PodcastBottomSheetPlayer) : Flow<PodcastBottomSheetViewModel.State> {
  override suspend fun collect(collector: FlowCollector<PodcastBottomSheetViewModel.State>) {
    flow.collect(NotAnimatingStateCollectorAlt(collector, player))
  }
}
