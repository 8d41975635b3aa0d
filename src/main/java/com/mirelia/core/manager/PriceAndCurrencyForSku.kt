/*
 * Extracts a numeric price string and currency code from the first ProductDetails, preferring the
 * one-time offer and falling back to the first pricing phase of the first subscription offer. It
 * throws RuntimeException when the list is empty or no price and currency can be found.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.ProductDetails

internal object PriceAndCurrencyForSku : (List<ProductDetails>) -> Pair<String, String> {
    override fun invoke(productDetailsList: List<ProductDetails>): Pair<String, String> {
        if(productDetailsList.isEmpty()) {
            throw RuntimeException("Sku konnte nicht gefunden werden")
        }

        val productDetails = productDetailsList.first()

        val otp = productDetails.oneTimePurchaseOfferDetails
        val spp = productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()

        val price = otp?.formattedPrice ?: spp?.formattedPrice
        val currency = otp?.priceCurrencyCode ?: spp?.priceCurrencyCode

        if(price == null || currency == null) {
            throw RuntimeException("Sku kein Preis oder Währung vorhanden")
        }

        // The comma becomes a dot, then everything except digits and dots is stripped, so "4,99 €"
        // gives "4.99".
        return price.replace(",", ".").replace("[^\\d.]".toRegex(), "") to currency
    }
}
