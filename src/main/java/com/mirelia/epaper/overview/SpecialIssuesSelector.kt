/*
 * Picks the special issues from the overview state, along with the download progress map and
 * downloaded issues, which are also used by the regular, magazine and showcase selectors.
 */
package com.mirelia.epaper.overview

import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import kotlin.Triple

internal object SpecialIssuesSelector: (EpaperOverviewViewmodel.State) -> Triple<List<EpaperAdapterItem.EpaperIssue>, Map<String, Int>, List<EpaperAdapterItem.EpaperIssue>> {
    override fun invoke(state: EpaperOverviewViewmodel.State) =
        Triple(state.specialIssues, state.downloadProgress, state.downloadedIssues)
}
