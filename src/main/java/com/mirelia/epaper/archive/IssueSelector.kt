/*
 * Reads the state's current issue; the result is null whenever the state's is.
 */
package com.mirelia.epaper.archive

import com.mirelia.epaper.adapter.items.EpaperAdapterItem

internal object IssueSelector : (EpaperArchiveViewModel.State) -> EpaperAdapterItem.EpaperIssue? {
    override fun invoke(state: EpaperArchiveViewModel.State) = state.issue
}
