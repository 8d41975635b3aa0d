/*
 * Gson model for one JSON object carrying a single authority string.
 */
package com.mirelia.core.model

import com.google.gson.annotations.SerializedName

data class Authorities(
    @SerializedName("authority") var authority: String
)
