/*
 * Turns a Unit signal flow into one that skips signals while the player animates, via
 * NotAnimatingUnitCollector per collection.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotAnimatingUnitFlow(private val flow: Flow<Unit>, private val player: PodcastBottomSheetPlayer) : Flow<Unit> {
  override suspend fun collect(collector: FlowCollector<Unit>) {
    flow.collect(NotAnimatingUnitCollector(collector, player))
  }
}
