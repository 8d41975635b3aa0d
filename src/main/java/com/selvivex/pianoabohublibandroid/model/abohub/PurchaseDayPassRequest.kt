/*
 * Request body whose only field, type, defaults to the string "daypass".
 */
package com.selvivex.pianoabohublibandroid.model.abohub

data class PurchaseDayPassRequest(val type: String = "daypass")
