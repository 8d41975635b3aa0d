/*
 * Passes view-model states on only when the player's isAnimating flag is false at emission time;
 * states emitted during an animation are discarded.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class NotAnimatingStateCollectorAlt(private val collector: FlowCollector<PodcastBottomSheetViewModel.State>, private val player: PodcastBottomSheetPlayer) : FlowCollector<PodcastBottomSheetViewModel.State> {
  override suspend fun emit(value: PodcastBottomSheetViewModel.State) {
    if(!player.isAnimating) {
      collector.emit(value)
    }
  }
}
