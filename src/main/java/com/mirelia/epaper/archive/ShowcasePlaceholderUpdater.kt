/*
 * Shows or hides the sheet's showcase placeholder from a triple of showcase issues, progress
 * values keyed by string, and downloaded issues, passing them to the sheet's placeholder handler
 * only when the list has entries.
 */
package com.mirelia.epaper.archive

import android.view.View
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.mysection.EpaperType

internal class ShowcasePlaceholderUpdater(private val sheet: EpaperArchiveBottomSheet) :
    (Triple<List<EpaperAdapterItem.EpaperIssue>, Map<String, Int>, List<EpaperAdapterItem.EpaperIssue>>) -> Unit {
    override fun invoke(state: Triple<List<EpaperAdapterItem.EpaperIssue>, Map<String, Int>, List<EpaperAdapterItem.EpaperIssue>>) {
        val shownList = state.first
        val progressList = state.second
        val downloadedList = state.third
        // With no showcase issues the placeholder is only set to GONE; its earlier content is not
        // cleared.
        val show = shownList.isNotEmpty()
        if (show) {
            sheet.binding.placeholderShowcase.root.visibility = View.VISIBLE
            // EpaperType.SHOWCASE selects the showcase handling inside the shared handler.
            sheet.handlePlaceholderView(
                sheet.binding.placeholderShowcase,
                shownList,
                EpaperType.SHOWCASE,
                progressList,
                downloadedList
            )
        } else {
            sheet.binding.placeholderShowcase.root.visibility = View.GONE
        }
    }

}
