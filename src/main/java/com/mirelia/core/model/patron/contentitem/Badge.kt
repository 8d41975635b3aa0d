/*
 * Carries a badge's display text and optional type, serializable with kotlinx; both default to
 * null.
 */
package com.mirelia.core.model.patron.contentitem

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Badge(
    val text: String? = null,
    val type: Type? = null
) {
    enum class Type {
        /**
         * Gson maps these lowercase strings to the constants through SerializedName.
         */
        @SerializedName("galerie")
        GALERIE,

        @SerializedName("thema")
        THEMA,

        @SerializedName("quiz")
        QUIZ,

        @SerializedName("live")
        LIVE,

        @SerializedName("kolumne")
        KOLUMNE,

        UNKNOWN
    }
}
