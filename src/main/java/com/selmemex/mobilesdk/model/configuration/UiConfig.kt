/*
 * Holds optional UI styling settings, including a dark-mode flag, colour strings, button settings,
 * and a header logo URL and title, decoded through kotlinx.serialization.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent keys decode without error. Three buttons read the
 * JSON keys acceptBtn, saveAndExitBtn and denyBtn, while manageSettingsBtn uses its own name.
 */
@Serializable
data class UiConfig (
    val isDarkMode: Boolean? = null,
    var backgroundColor: String? = null,
    var headerColor: String? = null,
    var tabTitleFontColor: String? = null,
    var paragraphFontColor: String? = null,
    var accentFontColor: String? = null,
    var navigationLinkFontColor: String? = null,
    @SerialName("acceptBtn")
    val acceptButton: ButtonConfig? = null,
    @SerialName("saveAndExitBtn")
    val saveAndExitButton: ButtonConfig? = null,
    @SerialName("denyBtn")
    val denyButton: ButtonConfig? = null,
    val manageSettingsBtn: ButtonConfig? = null,
    val headerLogoUrl: String? = null,
    val headerTitle: String? = null,
    val secondaryBackgroundColor: String? = null,
)
