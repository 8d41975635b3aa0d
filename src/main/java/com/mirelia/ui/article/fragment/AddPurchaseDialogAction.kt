/*
 * Starts a digital subscription purchase from an article screen. invoke sends logged-in users
 * without a confirmed account through continueIfUserIsConfirmedOrShowDialog with a
 * BuyDigitalAction, and everyone else straight to buyDigital. buyDigital chains the Google
 * purchase, an access refresh and tracking, then hands the outcome to EpaperPurchaseResultHandler
 * or EpaperPurchaseErrorHandler.
 */
package com.mirelia.ui.article.fragment

import android.app.ProgressDialog
import com.mirelia.R
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.iab.Product
import com.mirelia.util.PurchaseItem
import com.mirelia.util.continueIfUserIsConfirmedOrShowDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class AddPurchaseDialogAction(
    private val state: ArticleViewModel.State,
    private val fragment: ArticleFragment,
    private val contentItem: IContentItem,
    private val dialog: ProgressDialog,
    private val digitalMonthly: PurchaseItem,
    private val isLoggedIn: Boolean
) : () -> Unit {
    override fun invoke() {
        // The check reads state.isUserLoggedIn, not the isLoggedIn field, and treats a null
        // pianoUser or a null confirmed flag as unconfirmed.
        if (state.isUserLoggedIn && fragment.prefRepo.pianoUser?.confirmed != true) {
            fragment.activity?.continueIfUserIsConfirmedOrShowDialog(
                fragment.userDataManager,
                R.string.dialog_confirm_purchase_error,
                BuyDigitalAction(fragment, contentItem, dialog, digitalMonthly, isLoggedIn, state)
            )
        } else {
            buyDigital(fragment, contentItem, dialog, digitalMonthly, isLoggedIn, state)
        }
    }

    companion object {
        /**
         * The subscription is added to fragment.disposable, so disposing that container cancels a
         * purchase chain that is still running.
         */
        fun buyDigital(
            fragment: ArticleFragment,
            contentItem: IContentItem,
            dialog: ProgressDialog,
            digitalMonthly: PurchaseItem,
            isLoggedIn: Boolean,
            state: ArticleViewModel.State
        ) {
            fragment.trackingManager.trackFirebaseClickEvent(ClickEvent.PaidButtonClickPremium(contentItem))

            // aboType is used only by the result handler, which passes its sku to the login
            // chooser.
            val aboType = Product.PAID_CONTENT

            // Threads: the purchase runs on io and the dialog is shown on main after success. The
            // access refresh and tracking run back on io, and dismissal and result handling run on
            // main. doFinally dismisses the dialog after success, error or disposal.
            fragment.iabManager
                .purchaseGoogle(fragment.requireActivity(), Product.PAID_CONTENT, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { dialog.show() }
                .observeOn(Schedulers.io())
                .flatMap { EpaperUpdateAccesses(fragment)(it) }
                .map { DigitalPurchaseTracker(fragment, digitalMonthly, contentItem)(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dialog.dismiss() }
                .subscribe(
                    EpaperPurchaseResultHandler(
                        isLoggedIn,
                        fragment,
                        aboType,
                        state,
                        contentItem
                    ), EpaperPurchaseErrorHandler(fragment)
                )
                .addTo(fragment.disposable)
        }
    }
}
