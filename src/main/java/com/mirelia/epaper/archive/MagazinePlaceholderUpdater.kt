/*
 * Shows or hides the sheet's magazine placeholder from a triple of magazine issues, download
 * progress keyed by string, and downloaded issues, handing all three to the sheet's placeholder
 * handler when shown.
 */
package com.mirelia.epaper.archive

import android.view.View
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.mysection.EpaperType

internal class MagazinePlaceholderUpdater(private val sheet: EpaperArchiveBottomSheet) :
    (Triple<List<EpaperAdapterItem.EpaperIssue>, Map<String, Int>, List<EpaperAdapterItem.EpaperIssue>>) -> Unit {
    override fun invoke(state: Triple<List<EpaperAdapterItem.EpaperIssue>, Map<String, Int>, List<EpaperAdapterItem.EpaperIssue>>) {
        val items = state.first
        val progressList = state.second
        val downloadedList = state.third
        // An empty issue list hides the placeholder and skips the handler, so the hidden view
        // keeps whatever it showed before.
        val visible = items.isNotEmpty()
        if(visible) {
            sheet.binding.placeholderMagazine.root.visibility = View.VISIBLE
            // EpaperType.MAGAZINE tells the shared handler which kind of placeholder it fills.
            sheet.handlePlaceholderView(
                sheet.binding.placeholderMagazine,
                items,
                EpaperType.MAGAZINE,
                progressList,
                downloadedList
            )
        }else {
            sheet.binding.placeholderMagazine.root.visibility = View.GONE
        }
    }

}
