/*
 * Bundles the state's showCase list with the download progress map and downloaded issue list, in
 * the order the showcase placeholder updater reads them.
 */
package com.mirelia.epaper.archive

import com.mirelia.epaper.adapter.items.EpaperAdapterItem

internal object ShowcaseTripleSelector :
    (EpaperArchiveViewModel.State) -> Triple<List<EpaperAdapterItem.EpaperIssue>, Map<String, Int>, List<EpaperAdapterItem.EpaperIssue>> {
    override fun invoke(state: EpaperArchiveViewModel.State) =
        Triple(state.showCase, state.downloadProgress, state.downloadedIssues)

}
