/*
 * Suspends while it registers a Play purchase with the Piano abohub API under the product's term
 * id. The purchase fields are serialized to JSON with the manager's Gson instance.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase
import com.mirelia.core.model.iab.Product
import com.selvivex.pianoabohublibandroid.model.abohub.PurchaseData
import com.selvivex.pianoabohublibandroid.model.abohub.PurchaseDetails

internal suspend fun syncPurchaseAbo(impl: IabManagerImpl, product: Product?, purchase: Purchase) {
    impl.pianoAbohubApi.purchaseAbo(
        product?.termId ?: "",
        PurchaseDetails(
            purchase.signature,
            impl.gson.toJson(
                PurchaseData(
                purchase.isAutoRenewing,
                purchase.packageName,
                    purchase.products.first(),
                purchase.purchaseToken,
                purchase.orderId ?: ""
            )
            )
        )
    )
}
