/*
 * Maps each purchase to a cold Completable that, once subscribed, runs syncPurchaseAbo for that
 * purchase and its matching Product.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase
import com.mirelia.core.model.iab.Product

import io.reactivex.Completable

import kotlinx.coroutines.rx2.rxCompletable

internal class PurchasesToRenewalCompletables(private val impl: IabManagerImpl) : (List<Purchase>) -> List<Completable> {
    override fun invoke(purchases: List<Purchase>): List<Completable> = purchases.map {
        // Only the first product id is used for the lookup; first() throws if the purchase lists
        // none.
        val sku = it.products.first()
        val product = Product.getBySku(sku)
        rxCompletable {
            syncPurchaseAbo(impl, product, it)
        }
    }
}
