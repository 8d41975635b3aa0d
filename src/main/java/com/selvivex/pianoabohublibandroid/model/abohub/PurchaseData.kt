/*
 * Holds five non-null purchase fields, with no JSON key mapping of their own.
 */
package com.selvivex.pianoabohublibandroid.model.abohub

data class PurchaseData(
  val autoRenewing: Boolean,
  val packageName: String,
  val productId: String,
  val purchaseToken: String,
  val orderId: String
)
