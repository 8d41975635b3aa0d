/*
 * Pairs a signature string with a purchase-data string, which Gson maps to the uppercase INAPP_
 * JSON keys.
 */
package com.selvivex.pianoabohublibandroid.model.abohub

import com.google.gson.annotations.SerializedName

data class PurchaseDetails(
  @SerializedName("INAPP_DATA_SIGNATURE") val signature: String,
  @SerializedName("INAPP_PURCHASE_DATA") val purchaseData: String
)
