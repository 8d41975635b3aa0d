/*
 * Predicate that is true when stored purchase data has the same sku as the purchase's first
 * product id.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase
import com.mirelia.core.model.deepsea.PurchaseData

internal class ProductMatchesPurchase(private val purchase: Purchase) : (PurchaseData) -> Boolean {
    override fun invoke(it: PurchaseData): Boolean = it.sku == purchase.products.first()
}
