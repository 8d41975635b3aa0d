/*
 * Pairs the latest issue's download progress, which may be null, with its downloaded flag.
 */
package com.mirelia.epaper.overview

internal object LatestIssueProgressSelector : (EpaperOverviewViewmodel.State) -> Pair<Int?, Boolean> {
    override fun invoke(state: EpaperOverviewViewmodel.State) =
        state.latestIssueDownloadProgress to state.latestIssueDownloaded
}
