/*
 * Wraps a deferred monthly digital purchase as a no-argument callback. Invoking it hands the
 * captured fragment, content item, dialog, product, login flag and state to
 * AddPurchaseDialogAction.buyDigital.
 */
package com.mirelia.ui.article.fragment

import android.app.ProgressDialog
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.PurchaseItem

class BuyDigitalAction(
    private val fragment: ArticleFragment,
    private val contentItem: IContentItem,
    private val dialog: ProgressDialog,
    private val digitalMonthly: PurchaseItem,
    private val isLoggedIn: Boolean,
    private val state: ArticleViewModel.State
) : () -> Unit {
    override fun invoke() {
        AddPurchaseDialogAction.buyDigital(fragment, contentItem, dialog, digitalMonthly, isLoggedIn, state)
    }
}
