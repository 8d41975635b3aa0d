package com.mirelia.core.model.deepsea

/**
 * A Play purchase as the app keeps it in its preferences (as JSON): the product id, the purchase
 * token, when it was bought (createdAt) and until when it is valid (epoch millis).
 */
data class PurchaseData(
    val sku: String,
    val purchaseToken: String,
    val createdAt: Long,
    val validUntil: Long
)
