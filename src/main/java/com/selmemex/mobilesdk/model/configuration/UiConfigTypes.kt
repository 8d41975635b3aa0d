/*
 * Mutable serializable holder for global, dark-mode and normal-mode configs, each null by default.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

@Serializable
data class UiConfigTypes(
    var globalUiConfig: GlobalUIConfig? = null,
    var darkMode: UiConfig? = null,
    var normalMode: UiConfig? = null
)
