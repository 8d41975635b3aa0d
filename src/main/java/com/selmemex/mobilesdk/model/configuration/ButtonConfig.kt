/*
 * Holds the style of one button: fill, stroke and text colours, border shape and shadow, all
 * optional. The companion builds preset styles for the accept, deny, save-and-exit and
 * manage-settings buttons. Each public getter picks one of two private factories, dark or normal,
 * by its boolean, and every call builds a new instance.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so serialized input may leave any of them out and that field stays
 * null.
 */
@Serializable
data class ButtonConfig(
    val bgColor: String? = null,
    val strokeColor: String? = null,
    val textColor: String? = null,
    val borderShape: String? = null,
    val showShadow: Boolean? = null
) {
    /**
     * Callers reach the presets through the class name, for example
     * ButtonConfig.getAcceptButton(true).
     */
    companion object DefaultButton {
        /**
         * Holds the same values as the normal-mode accept preset, so isDarkMode does not change
         * the accept button.
         */
        private fun getAcceptBtnDarkMode() = ButtonConfig(
            bgColor = "#FFF68D2E",
            strokeColor = "#FFF68D2E",
            textColor = "#ffffff",
            borderShape = "rounded",
            showShadow = false
        )

        /**
         * In dark mode the deny button has a black fill with white stroke and text. The normal
         * preset swaps these to a white fill with dark stroke and text.
         */
        private fun getDenyBtnDarkMode() = ButtonConfig(
            bgColor = "#000000",
            strokeColor = "#ffffff",
            textColor = "#ffffff",
            borderShape = "rounded",
            showShadow = true
        )

        /**
         * This preset differs from the manage-settings preset only in showShadow. The same holds
         * for the two normal-mode presets.
         */
        private fun getSaveAndExitBtnDarkMode() = ButtonConfig(
            bgColor = "#000000",
            strokeColor = "#FFF68D2E",
            textColor = "#FFF68D2E",
            borderShape = "rounded",
            showShadow = false
        )

        private fun getManageSettingsBtnDarkMode() = ButtonConfig(
            bgColor = "#000000",
            strokeColor = "#FFF68D2E",
            textColor = "#FFF68D2E",
            borderShape = "rounded",
            showShadow = true
        )

        private fun getAcceptBtnNormalMode() = ButtonConfig(
            bgColor = "#FFF68D2E",
            strokeColor = "#FFF68D2E",
            textColor = "#ffffff",
            borderShape = "rounded",
            showShadow = false
        )

        private fun getDenyBtnNormalMode() = ButtonConfig(
            bgColor = "#ffffff",
            strokeColor = "#4a4949",
            textColor = "#000000",
            borderShape = "rounded",
            showShadow = true
        )

        private fun getSaveAndExitBtnNormalMode() = ButtonConfig(
            bgColor = "#ffffff",
            strokeColor = "#FFF68D2E",
            textColor = "#FFF68D2E",
            borderShape = "rounded",
            showShadow = false
        )

        private fun getManageSettingsBtnNormalMode() = ButtonConfig(
            bgColor = "#ffffff",
            strokeColor = "#FFF68D2E",
            textColor = "#FFF68D2E",
            borderShape = "rounded",
            showShadow = true
        )

        /**
         * For example, getAcceptButton(false) calls getAcceptBtnNormalMode and returns a fresh
         * instance.
         */
        fun getAcceptButton(isDarkMode: Boolean): ButtonConfig =
            if (isDarkMode) getAcceptBtnDarkMode() else getAcceptBtnNormalMode()

        fun getDenyButton(isDarkMode: Boolean): ButtonConfig =
            if (isDarkMode) getDenyBtnDarkMode() else getDenyBtnNormalMode()

        fun getSaveAndExitButton(isDarkMode: Boolean): ButtonConfig =
            if (isDarkMode) getSaveAndExitBtnDarkMode() else getSaveAndExitBtnNormalMode()

        fun getManageSettingsButton(isDarkMode: Boolean): ButtonConfig =
            if (isDarkMode) getManageSettingsBtnDarkMode() else getManageSettingsBtnNormalMode()
    }
}
