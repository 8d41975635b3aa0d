/*
 * Turns each one-shot effect from the archive view model into a UI action: opening an issue in the
 * reader, showing a long snackbar on the given view, or showing the sheet's subDialog.
 */
package com.mirelia.epaper.archive

import android.view.View
import com.valtalia.enews.manager.IssueViewManager
import com.mirelia.epaper.R
import com.google.android.material.snackbar.Snackbar

internal class EffectHandler(
    private val sheet: EpaperArchiveBottomSheet,
    private val view: View
) :
    (EpaperArchiveViewModel.Effect) -> Unit {
    override fun invoke(effect: EpaperArchiveViewModel.Effect) {
        // OpenIssue calls requireActivity, so the sheet must still be attached to an activity when
        // that effect arrives.
        when (effect) {
            is EpaperArchiveViewModel.Effect.OpenIssue -> IssueViewManager.getInstance()
                .showIssueInReaderView(
                    effect.issue,
                    sheet.requireActivity(),
                    "com.mirelia.action.VIEW"
                )

            // This snackbar takes the resource id directly, while the others resolve the string
            // through the sheet first.
            EpaperArchiveViewModel.Effect.DownloadError -> Snackbar.make(
                view,
                R.string.epaper_download_error,
                Snackbar.LENGTH_LONG
            ).show()

            EpaperArchiveViewModel.Effect.Error -> Snackbar.make(
                view,
                sheet.getString(R.string.epaper_error),
                Snackbar.LENGTH_LONG
            ).show()

            EpaperArchiveViewModel.Effect.ShowSubDialog -> {
                // Checking both flags keeps a repeated ShowSubDialog effect from adding the same
                // dialog fragment a second time.
                if (!sheet.subDialog.isVisible && !sheet.subDialog.isAdded)
                    sheet.subDialog.show(sheet.parentFragmentManager, null)
            }

            EpaperArchiveViewModel.Effect.AboAlreadyBought -> Snackbar.make(
                view,
                sheet.getString(R.string.epaper_abo_already_bought),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }
}
