/*
 * Pass-through mapper for the purchase stream. Only for IabResponse.Success does it send two
 * Firebase click events: PaidBought, carrying the product's head text, and
 * SubscriptionSoldPremiumEpaper. It then returns the response unchanged.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.IabResponse
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.PurchaseItem

class EpaperPurchaseTracker(
    private val fragment: ArticleFragment,
    private val ePaperMonthly: PurchaseItem,
    private val contentItem: IContentItem
) : (IabResponse) -> IabResponse {
    override fun invoke(it: IabResponse): IabResponse {
        if (it is IabResponse.Success) {
            fragment.trackingManager.trackFirebaseClickEvent(
                ClickEvent.PaidBought(
                    ePaperMonthly.headText.text?.toString() ?: "",
                    contentItem
                )
            )

            fragment.trackingManager.trackFirebaseClickEvent(ClickEvent.SubscriptionSoldPremiumEpaper(contentItem))
        }
        // Returning the input keeps the response available to the later steps of the chain.
        return it
    }
}
