/*
 * Passes Unit signals downstream only when the player is not animating, dropping any that arrive
 * during an animation.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class NotAnimatingUnitCollector(private val collector: FlowCollector<Unit>, private val player: PodcastBottomSheetPlayer) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    if(!player.isAnimating) {
      collector.emit(value)
    }
  }
}
