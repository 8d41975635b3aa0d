package com.mirelia.core.manager

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.mirelia.core.model.iab.Product
import io.reactivex.Completable
import io.reactivex.Single

interface IabManager {

    /**
     * The callback receives whether billing setup succeeded.
     */
    fun setup(callback: (Boolean) -> Unit)

    fun queryInventory(): Single<List<Purchase>>

    /**
     * The map is keyed by SKU, with the formatted price as value.
     */
    fun fetchAndStoreProductPrices(): Single<Map<String, String>>

    fun getPriceAndCurrencyForSku(product: Product): Single<Pair<String, String>>
    fun getPriceForSku(product: Product): Single<String>

    /**
     * Purchases an in-app product or subscription.
     *
     * @param activity The activity to start purchase flow
     * @param product The [Product] to purchase.
     */
    fun purchaseGoogle(activity: Activity, product: Product, writeToPiano: Boolean): Single<IabResponse>

    fun hasAccessToSku(sku: String): Single<Boolean>

    fun checkPurchaseRenewedAndTrack()

    /**
     * sendToPiano controls whether renewals are also sent to Piano.
     */
    fun checkSubscriptionRenewal(purchases: List<Purchase>, sendToPiano: Boolean): Completable

    fun dispose()
}
