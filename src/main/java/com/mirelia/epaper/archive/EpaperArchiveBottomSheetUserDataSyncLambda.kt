/*
 * Reads from the state whether the user data sync view should show.
 */
package com.mirelia.epaper.archive

internal object EpaperArchiveBottomSheetUserDataSyncLambda : (EpaperArchiveViewModel.State) -> Boolean {
    override fun invoke(state: EpaperArchiveViewModel.State) = state.userDataSyncVisible
}
