/*
 * Bundles the state's magazine list with the download progress map and downloaded issue list, in
 * the order the magazine placeholder updater reads them.
 */
package com.mirelia.epaper.archive

import com.mirelia.epaper.adapter.items.EpaperAdapterItem

internal object MagazineTripleSelector :
    (EpaperArchiveViewModel.State) -> Triple<List<EpaperAdapterItem.EpaperIssue>, Map<String, Int>, List<EpaperAdapterItem.EpaperIssue>> {
    override fun invoke(state: EpaperArchiveViewModel.State) =
        Triple(state.magazine, state.downloadProgress, state.downloadedIssues)

}
