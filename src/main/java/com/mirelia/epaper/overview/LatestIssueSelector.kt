/*
 * Reads the latest issue from the overview state, which is null when the state holds none.
 */
package com.mirelia.epaper.overview

import com.mirelia.epaper.adapter.items.EpaperAdapterItem

internal object LatestIssueSelector : (EpaperOverviewViewmodel.State) -> EpaperAdapterItem.EpaperIssue? {
    override fun invoke(state: EpaperOverviewViewmodel.State): EpaperAdapterItem.EpaperIssue? {
        return state.latestIssue
    }
}
