/*
 * Gson request body holding one ePaper key under the "epaper_key" JSON field.
 */
package com.selvivex.pianoabohublibandroid.model.abohub

import com.google.gson.annotations.SerializedName

data class PatchEPaperKeyRequest(
  @SerializedName("epaper_key") val ePaperKey: String
)
