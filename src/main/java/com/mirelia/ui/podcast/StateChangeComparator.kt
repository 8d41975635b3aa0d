/*
 * Treats two states as the same unless sponsorship, color, cover Uri or cover Bitmap differ, so
 * changes only to position, title or other fields are ignored.
 */
package com.mirelia.ui.podcast

internal object StateChangeComparator : (
    PodcastBottomSheetViewModel.State, PodcastBottomSheetViewModel.State
) -> Boolean {

    // True when sponsorship, color and cover are all unchanged.
    override fun invoke(old: PodcastBottomSheetViewModel.State, new: PodcastBottomSheetViewModel.State): Boolean =
        old.isSponsored == new.isSponsored
            && old.color == new.color
            && old.coverBitmap == new.coverBitmap
            && old.coverUri == new.coverUri
}
