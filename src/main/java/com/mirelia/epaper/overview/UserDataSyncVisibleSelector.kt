/*
 * Reads only the userDataSyncVisible flag from the overview view model state.
 */
package com.mirelia.epaper.overview

internal object UserDataSyncVisibleSelector : (EpaperOverviewViewmodel.State) -> Boolean {
    override fun invoke(state: EpaperOverviewViewmodel.State): Boolean {
        return state.userDataSyncVisible
    }
}
