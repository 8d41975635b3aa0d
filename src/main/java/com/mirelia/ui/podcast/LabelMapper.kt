/*
 * Reads the label from a state and passes null through unchanged.
 */
package com.mirelia.ui.podcast

internal object LabelMapper : (PodcastBottomSheetViewModel.State) -> String? {
    override fun invoke(state: PodcastBottomSheetViewModel.State): String? = state.label
}
