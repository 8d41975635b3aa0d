/*
 * Reacts to subscription dialog events for the archive sheet. A missing price shows a long
 * snackbar on the given view, and a purchase response is forwarded to the sheet's view model as an
 * action.
 */
package com.mirelia.epaper.archive

import android.view.View
import com.mirelia.epaper.R
import com.mirelia.epaper.detail.EPaperSubsDialog
import com.google.android.material.snackbar.Snackbar

internal class EpaperSubscriptionInteractionHandler(
  private val view: View,
  private val sheet: EpaperArchiveBottomSheet
) : (EPaperSubsDialog.SubscriptionPageInteractionType) -> (Unit) {
  override fun invoke(it: EPaperSubsDialog.SubscriptionPageInteractionType) {
    // Every other interaction type falls to the else branch and is ignored.
    when (it) {
      EPaperSubsDialog.SubscriptionPageInteractionType.PriceNotAvailable -> Snackbar.make(
        view,
        R.string.epaper_product_not_available,
        Snackbar.LENGTH_LONG
      ).show()

      is EPaperSubsDialog.SubscriptionPageInteractionType.BuyResponse -> sheet.viewModel.dispatch(
        EpaperArchiveViewModel.Action.OnBuyResponse(it.response)
      )

      else -> Unit
    }
  }
}
