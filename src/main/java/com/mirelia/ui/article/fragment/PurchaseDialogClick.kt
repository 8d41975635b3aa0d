/*
 * Handles the e-paper purchase click. Logged-in users whose account is not confirmed go through a
 * confirmation dialog, and everyone else goes straight to buyEpaper. buyEpaper tracks the click
 * and runs the Google purchase on an IO thread. Once the purchase returns, it shows the progress
 * dialog and refreshes accesses after a successful purchase. It then updates the article and shows
 * a toast on the main thread. The subscription is added to the fragment's disposable.
 */
package com.mirelia.ui.article.fragment

import android.app.ProgressDialog
import android.widget.Toast
import com.mirelia.R
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.IabResponse
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.iab.Product
import com.mirelia.util.PurchaseItem
import com.mirelia.util.continueIfUserIsConfirmedOrShowDialog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class PurchaseDialogClick(
    private val state: ArticleViewModel.State,
    private val fragment: ArticleFragment,
    val contentItem: IContentItem,
    val dialog: ProgressDialog,
    val ePaperMonthly: PurchaseItem,
    val isLoggedIn: Boolean
) : () -> Unit {
    override fun invoke() {
        // A null user also counts as unconfirmed, and logged-out users skip this check entirely.
        if (state.isUserLoggedIn && fragment.prefRepo.pianoUser?.confirmed != true) {
            fragment.activity?.continueIfUserIsConfirmedOrShowDialog(
                fragment.userDataManager,
                R.string.dialog_confirm_purchase_error,
                AddEpaperPurchaseDialogConfirmation(
                    fragment,
                    contentItem,
                    dialog,
                    ePaperMonthly,
                    isLoggedIn,
                    state
                )
            )

        } else {
            buyEpaper(fragment, contentItem, dialog, ePaperMonthly, isLoggedIn, state)
        }

    }

    internal companion object {
        fun buyEpaper(
            fragment: ArticleFragment,
            item: IContentItem,
            dialog: ProgressDialog,
            purchaseItem: PurchaseItem,
            isLoggedIn: Boolean,
            state: ArticleViewModel.State
        ) {
            fragment.trackingManager.trackFirebaseClickEvent(
                ClickEvent.PaidButtonClickPremiumEpaper(
                    item
                )
            )
            val product = Product.POCKET
            // Subscribing on IO starts the purchase call off the main thread.
            fragment.iabManager.purchaseGoogle(fragment.requireActivity(), Product.POCKET, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // The progress dialog appears only after the purchase flow returns, so it
                    // covers the access refresh that follows.
                    dialog.show()
                }
                .observeOn(Schedulers.io())
                .flatMap { purchase ->
                    if (purchase is IabResponse.Success) {
                        // A failed access refresh is logged and turned into false, so it does not
                        // reach the subscriber's error handler.
                        fragment.accessManager.updateAccesses().andThen(Single.just(true))
                            .doOnError {
                                Timber.e(it, "error refreshing receipt")
                            }.onErrorReturnItem(false)
                    } else {
                        // A purchase result other than Success skips the refresh and passes false
                        // downstream.
                        Single.just(false)
                    }
                }.map { refreshed ->
                    IabResponse.Success
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // The dialog is closed whether the chain succeeds or fails.
                    dialog.dismiss()
                }
                .subscribe(
                    { _: IabResponse ->
                        fragment.updateUI(state)

                        // The thank-you text depends on the isLoggedIn flag passed in, not on the
                        // state.
                        Toast.makeText(
                            fragment.requireContext(),
                            if (isLoggedIn) R.string.dialog_iab_thank_you_epaper_message
                            else R.string.dialog_iab_thank_you_message,
                            Toast.LENGTH_LONG
                        ).show()
                    },
                    { error ->
                        Timber.e(error, "Error purchasing epaper")

                        // Only errors from the purchase call itself get here, because the refresh
                        // step recovers from its own errors.
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.error_alert_dialog_message,
                            Toast.LENGTH_LONG
                        ).show()
                    }).addTo(fragment.disposable)
        }
    }
}
