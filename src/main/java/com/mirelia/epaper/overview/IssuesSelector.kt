/*
 * Picks the regular issues from the overview state, together with the download progress map and
 * the list of downloaded issues.
 */
package com.mirelia.epaper.overview

import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import kotlin.Triple

internal object IssuesSelector: (EpaperOverviewViewmodel.State) -> Triple<List<EpaperAdapterItem.EpaperIssue>, Map<String, Int>, List<EpaperAdapterItem.EpaperIssue>> {
    override fun invoke(state: EpaperOverviewViewmodel.State) =
        Triple(state.issues, state.downloadProgress, state.downloadedIssues)
}
