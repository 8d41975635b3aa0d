/*
 * Forwards view-model states downstream only while the player is not animating; states arriving
 * mid-animation are dropped, not buffered or replayed later.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class NotAnimatingStateCollector(private val collector: FlowCollector<PodcastBottomSheetViewModel.State>, private val player: PodcastBottomSheetPlayer) : FlowCollector<PodcastBottomSheetViewModel.State> {
  override suspend fun emit(value: PodcastBottomSheetViewModel.State) {
    if(!player.isAnimating) {
      collector.emit(value)
    }
  }
}
