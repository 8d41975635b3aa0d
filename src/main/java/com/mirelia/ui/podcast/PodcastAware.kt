package com.mirelia.ui.podcast

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Implementors receive sheet state changes and the shared flow used to signal outside clicks.
 */
interface PodcastAware {
    /** Called when the podcast bottom sheet transitions to a new state. */
    fun onSheetTransition(state: PodcastBottomSheetState)

    /** Supplies the flow that emits when a click outside the sheet occurs. */
    fun setOutsideClickChannel(clicked: MutableSharedFlow<Unit>)
}
