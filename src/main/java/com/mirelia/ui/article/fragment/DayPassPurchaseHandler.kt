package com.mirelia.ui.article.fragment

import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.IabResponse
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.iab.Product
import com.mirelia.util.PurchaseItem

/**
 * Tracks a bought day pass and continues with the UI update or the login chooser.
 */
class DayPassPurchaseHandler(
    private val fragment: ArticleFragment,
    private val dayPass: PurchaseItem,
    private val contentItem: IContentItem,
    private val isLoggedIn: Boolean,
    private val state: ArticleViewModel.State
) : (IabResponse) -> Unit {

    /**
     * The response type is not inspected, so every response that arrives here is tracked as
     * bought.
     */
    override fun invoke(iabResponse: IabResponse) {
        // A missing head text is tracked as an empty SKU name.
        val skuName = dayPass.headText.text?.toString().orEmpty()
            fragment.trackingManager.trackFirebaseClickEvent(
                ClickEvent.PaidBought(
                    skuName,
                    contentItem
                )
            )

        val product= Product.DAY_PASS

        // Refresh the UI, or let the user choose a login after the purchase
        if (isLoggedIn) {
            fragment.uiChangesAfterPurchaseResult()
        } else {
            val interactor = fragment.bottomSheetInteractor
            // Nothing happens when the interactor is null. A missing article or id is passed as 0.
            interactor?.afterPurchaseLoginChooser(
                product.sku,
                state.article?.id ?: 0,
                contentItem,
                PianoLoginAfterPurchase(fragment)
            )
        }
    }
}
