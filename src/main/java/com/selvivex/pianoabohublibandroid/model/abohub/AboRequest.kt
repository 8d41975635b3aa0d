/*
 * Gson request body with snake_case JSON keys, where termId defaults to empty and checkValidity to
 * true.
 */
package com.selvivex.pianoabohublibandroid.model.abohub

import com.google.gson.annotations.SerializedName

data class AboRequest(
  @SerializedName("term_id") val termId: String = "",
  @SerializedName("data") val data: String,
  @SerializedName("check_validity") val checkValidity: Boolean = true
)
