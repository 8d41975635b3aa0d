/*
 * A stateless singleton function object, usable wherever a state-to-Int? selector is expected.
 */
package com.mirelia.ui.podcast

/**
 * Selects the speed position from the state; null passes through unchanged.
 */
internal object SpeedPositionMapper :
    (PodcastBottomSheetViewModel.State) -> Int? {
    override fun invoke(state: PodcastBottomSheetViewModel.State) = state.podcastSpeedPosition
}
