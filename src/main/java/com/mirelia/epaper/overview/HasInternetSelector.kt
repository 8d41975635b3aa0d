/*
 * Reads only the hasInternet flag from the overview view model state.
 */
package com.mirelia.epaper.overview

internal object HasInternetSelector : (EpaperOverviewViewmodel.State) -> Boolean {
    override fun invoke(state: EpaperOverviewViewmodel.State): Boolean {
        return state.hasInternet
    }
}
