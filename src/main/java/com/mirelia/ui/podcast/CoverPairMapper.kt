/*
 * Reduces a state to a pair of its cover Uri and cover Bitmap; either side may be null.
 */
package com.mirelia.ui.podcast

import android.graphics.Bitmap
import android.net.Uri
import kotlin.Pair

internal object CoverPairMapper : (PodcastBottomSheetViewModel.State) -> Pair<Uri?, Bitmap?> {
    override fun invoke(state: PodcastBottomSheetViewModel.State): Pair<Uri?, Bitmap?> =
        state.coverUri to state.coverBitmap
}
