package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The host app's own fonts for the SDK's screens (font names of the app's assets).
 */
@Serializable
data class CustomFontConfiguration(
    @SerialName("useCustomFont")
    val useCustomProvidedFont: Boolean? = null,
    @SerialName("regularFontName")
    val androidRegularFontName: String? = null,
    @SerialName("semiBoldFontName")
    val androidSemiBoldFontName: String? = null,
    @SerialName("boldFontName")
    val androidBoldFontName: String? = null
)
