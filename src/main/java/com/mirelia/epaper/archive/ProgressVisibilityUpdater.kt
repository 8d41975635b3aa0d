/*
 * Updates the sheet's issue cover from a pair of optional download progress and a downloaded flag,
 * driving a progress bar over the cover and a tinted mask on covers not yet downloaded.
 */
package com.mirelia.epaper.archive

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.mirelia.epaper.R

internal class ProgressVisibilityUpdater(private val sheet: EpaperArchiveBottomSheet) :
    (Pair<Int?, Boolean>) -> Unit {
    override fun invoke(pair: Pair<Int?, Boolean>) {
        val progress = pair.first
        val isDownloaded = pair.second
        // A null progress hides the bar; any non-null value, including 0, shows it.
        if (progress != null) {
            val params =
                sheet.binding.epaper.progressBar.layoutParams
            // Sizes the bar to 90 percent of the cover's current width, so a 400 px cover gives a
            // 360 px bar.
            params.width = (sheet.binding.epaper.ivEpaper.width * 0.9).toInt()
            sheet.binding.epaper.progressBar.visibility = View.VISIBLE
            sheet.binding.epaper.progressBar.progress = progress
        } else {
            sheet.binding.epaper.progressBar.visibility = View.GONE
        }
        // Downloaded covers lose the foreground; others get a colour drawable from the
        // not-downloaded mask colour.
        if (isDownloaded) {
            sheet.binding.epaper.ivEpaper.foreground = null
        } else {
            sheet.binding.epaper.ivEpaper.foreground = ColorDrawable(
                ContextCompat.getColor(
                    sheet.requireContext(),
                    R.color.epaper_overview_not_downloaded_mask
                )
            )
        }
    }
}
