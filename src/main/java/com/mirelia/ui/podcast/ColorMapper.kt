/*
 * A singleton function object, so every caller shares one stateless instance; it applies no
 * default color.
 */
package com.mirelia.ui.podcast

/**
 * Selects only the color from the state; the result may be null.
 */
internal object ColorMapper :
    (PodcastBottomSheetViewModel.State) -> Int? {
    override fun invoke(state: PodcastBottomSheetViewModel.State) = state.color
}
