/*
 * Equality check on position alone, returning true whenever two states share a position, whatever
 * their other fields hold.
 */
package com.mirelia.ui.podcast

internal object PositionComparator : (
    PodcastBottomSheetViewModel.State, PodcastBottomSheetViewModel.State
) -> Boolean {

    override fun invoke(old: PodcastBottomSheetViewModel.State, new: PodcastBottomSheetViewModel.State): Boolean =
        new.position == old.position
}
