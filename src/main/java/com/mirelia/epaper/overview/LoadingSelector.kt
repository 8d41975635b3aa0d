/*
 * Reads only the loading flag from the overview view model state.
 */
package com.mirelia.epaper.overview

internal object LoadingSelector : (EpaperOverviewViewmodel.State) -> Boolean {
    override fun invoke(state: EpaperOverviewViewmodel.State): Boolean {
        return state.loading
    }
}
