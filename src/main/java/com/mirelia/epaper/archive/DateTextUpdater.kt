/*
 * Writes the given string, unchanged, into the sheet's date text view.
 */
package com.mirelia.epaper.archive

internal class DateTextUpdater(private val sheet: EpaperArchiveBottomSheet) :
    (String) -> Unit {
    override fun invoke(state: String) {
        sheet.binding.tvDate.text = state
    }
}
