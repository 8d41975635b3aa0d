/*
 * Converts every Unit signal into the TogglePlay action, emitting that same action for each signal
 * received.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.FlowCollector

class TogglePlayCollector(private val collector: FlowCollector<PodcastBottomSheetViewModel.Action.TogglePlay>) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    collector.emit(PodcastBottomSheetViewModel.Action.TogglePlay)
  }
}
