/*
 * Gson model for extra login fields, holding tokens, an epaper key and a premium flag, each bound
 * to its JSON key by SerializedName.
 */
package com.mirelia.core.model

import com.google.gson.annotations.SerializedName

data class Custom(
    @SerializedName("jwt_token") var jwtToken: String,
    @SerializedName("piano_userRefToken") var pianoUserRefToken: String,
    @SerializedName("epaperKey") var epaperKey: String,
    @SerializedName("is_premium") var isPremium: Boolean,
)
