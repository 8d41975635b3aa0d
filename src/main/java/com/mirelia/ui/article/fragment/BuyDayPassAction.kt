/*
 * Wraps a deferred day-pass purchase as a no-argument callback. It holds the fragment, content
 * item, dialog, pass, login flag and article state until it is invoked.
 */
package com.mirelia.ui.article.fragment

import android.app.ProgressDialog
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.PurchaseItem

class BuyDayPassAction(
    private val fragment: ArticleFragment,
    private val contentItem: IContentItem,
    private val dialog: ProgressDialog,
    private val dayPass: PurchaseItem,
    private val isLoggedIn: Boolean,
    private val state: ArticleViewModel.State
) : () -> Unit {
    override fun invoke() {
        fragment.buyDayPass(contentItem, dialog, dayPass, isLoggedIn, state)
    }
}
