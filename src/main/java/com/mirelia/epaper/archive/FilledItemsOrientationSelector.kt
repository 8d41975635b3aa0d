/*
 * Pairs the state's filledItems with its screenOrientation, filledItems first.
 */
package com.mirelia.epaper.archive

internal object FilledItemsOrientationSelector : (EpaperArchiveViewModel.State) -> Pair<Int, Int> {
    override fun invoke(state: EpaperArchiveViewModel.State) =
        Pair(state.filledItems, state.screenOrientation)
}
