/*
 * Turns a Unit signal flow into a flow of TogglePlay actions, one per signal, via
 * TogglePlayCollector on each collection.
 */
package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TogglePlayFlow(private val flow: Flow<Unit>) : Flow<PodcastBottomSheetViewModel.Action.TogglePlay> {
  override suspend fun collect(collector: FlowCollector<PodcastBottomSheetViewModel.Action.TogglePlay>) {
    flow.collect(TogglePlayCollector(collector))
  }
}
