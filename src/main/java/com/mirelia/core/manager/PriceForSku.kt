/*
 * Returns the formatted display price of the first ProductDetails unchanged, taking the one-time
 * offer price first, else the first subscription offer's first pricing phase.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.ProductDetails

internal object PriceForSku : (List<ProductDetails>) -> String {
    override fun invoke(productDetailsList: List<ProductDetails>): String {
        if(productDetailsList.isEmpty()) {
            throw RuntimeException("Sku konnte nicht gefunden werden")
        }

        val productDetails = productDetailsList.first()

        val otp = productDetails.oneTimePurchaseOfferDetails
        val spp = productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()

        // Throws when neither source has a price; an empty list already fails at the isEmpty
        // check.
        return otp?.formattedPrice ?: spp?.formattedPrice ?: throw RuntimeException("Sku kein Preis vorhanden")
    }
}
