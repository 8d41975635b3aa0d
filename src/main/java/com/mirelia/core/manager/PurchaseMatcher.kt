/*
 * Predicate that tests whether a PurchaseData's sku equals the first product of the wrapped
 * Purchase.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase
import com.mirelia.core.model.deepsea.PurchaseData

internal class PurchaseMatcher(private val purchase: Purchase) : Function1<PurchaseData, Boolean> {
    override fun invoke(purchaseData: PurchaseData) = purchaseData.sku == purchase.products.first()
}
