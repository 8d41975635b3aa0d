/*
 * Acts as a mapping step on a purchase response. A Success triggers two Firebase click events for
 * the monthly digital product, and any other response type passes through untracked.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.IabResponse
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.PurchaseItem

/**
 * Tracks a successful digital subscription purchase and passes the response on.
 */
class DigitalPurchaseTracker(
    private val fragment: ArticleFragment,
    private val digitalMonthly: PurchaseItem,
    private val contentItem: IContentItem
) : (IabResponse) -> IabResponse {

    override fun invoke(iabResponse: IabResponse): IabResponse {
        if (iabResponse is IabResponse.Success) {
           // A missing head text gives an empty SKU name rather than null.
           val skuName= digitalMonthly.headText.text?.toString() ?: ""

                fragment.trackingManager.trackFirebaseClickEvent(
                    ClickEvent.PaidBought(
                        skuName,
                        contentItem
                    )
                )
                // This is logged after PaidBought for the same content item, so a success yields
                // both events in that order.
                fragment.trackingManager.trackFirebaseClickEvent(
                    ClickEvent.SubscriptionSoldPremium(
                        contentItem
                    )
                )

        }
        // Always pass through the same IabResponse
        return iabResponse
    }
}
