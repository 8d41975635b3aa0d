/*
 * Forwards a pair to the sheet's size setter, passing second before first.
 */
package com.mirelia.epaper.archive

internal class BottomSheetSizeUpdater(private val sheet: EpaperArchiveBottomSheet) :
    (Pair<Int, Int>) -> Unit {

    override fun invoke(triple: Pair<Int, Int>) =
        sheet.setBottomSheetSize(triple.second, triple.first)
}
