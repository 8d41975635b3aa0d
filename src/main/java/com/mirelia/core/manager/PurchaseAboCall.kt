/*
 * Sends one billing purchase to the Abohub API of IabManagerImpl under the product's termId, with
 * the purchase signature and its fields serialized to JSON as PurchaseData.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase
import com.mirelia.core.model.iab.Product
import com.selvivex.pianoabohublibandroid.model.abohub.PurchaseData
import com.selvivex.pianoabohublibandroid.model.abohub.PurchaseDetails

internal class PurchaseAboCall(private val impl: IabManagerImpl, private val product: Product, private val purchase: Purchase) {
	suspend operator fun invoke() {
		// A null termId or orderId is sent as an empty string, and only the purchase's first
		// product id is included.
		impl.pianoAbohubApi.purchaseAbo(
			product.termId ?: "",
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
}
