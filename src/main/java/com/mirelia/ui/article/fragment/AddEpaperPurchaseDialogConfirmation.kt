/*
 * Zero-argument callback that stores everything needed to buy the monthly e-paper subscription
 * and, when invoked, passes all of it unchanged to PurchaseDialogClick.buyEpaper, so a dialog
 * button can start the purchase later.
 */
package com.mirelia.ui.article.fragment

import android.app.ProgressDialog
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.PurchaseItem

class AddEpaperPurchaseDialogConfirmation(
    private val fragment: ArticleFragment,
    private val contentItem: IContentItem,
    private val dialog: ProgressDialog,
    private val ePaperMonthly: PurchaseItem,
    private val isLoggedIn: Boolean,
    private val state: ArticleViewModel.State
) : () -> Unit {
    override fun invoke() {
        PurchaseDialogClick.buyEpaper(
            fragment,
            contentItem,
            dialog,
            ePaperMonthly,
            isLoggedIn,
            state
        )
    }
}
