/*
 * Picks the showcase issues from the overview state, paired with the shared download progress map
 * and the list of downloaded issues.
 */
package com.mirelia.epaper.overview

import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import kotlin.Triple

internal object ShowCaseSelector: (EpaperOverviewViewmodel.State) -> Triple<List<EpaperAdapterItem.EpaperIssue>, Map<String, Int>, List<EpaperAdapterItem.EpaperIssue>> {
    override fun invoke(state: EpaperOverviewViewmodel.State) =
        Triple(state.showCase, state.downloadProgress, state.downloadedIssues)
}
