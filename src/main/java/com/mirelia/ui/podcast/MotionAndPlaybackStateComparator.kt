/*
 * As an equality test, a state change only in color or speed position counts as no change, while
 * any new motionState or playbackState counts as a change.
 */
package com.mirelia.ui.podcast

/**
 * Treats two states as equal only when both motion state and playback state match, so other field
 * changes are ignored.
 */
internal object MotionAndPlaybackStateComparator :
    (PodcastBottomSheetViewModel.State, PodcastBottomSheetViewModel.State) -> Boolean {
    override fun invoke(
        old: PodcastBottomSheetViewModel.State,
        new: PodcastBottomSheetViewModel.State
    ) = old.motionState == new.motionState && old.playbackState == new.playbackState
}
