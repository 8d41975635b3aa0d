/*
 * Reads the chosen date string out of the archive view model state.
 */
package com.mirelia.epaper.archive

internal object ChoosenDateSelector : (EpaperArchiveViewModel.State) -> String {
    override fun invoke(state: EpaperArchiveViewModel.State) = state.choosenDateString
}
