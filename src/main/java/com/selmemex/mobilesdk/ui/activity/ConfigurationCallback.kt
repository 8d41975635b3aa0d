/*
 * Handles the result of a configuration request for the home screen. On success it stores the
 * publisher configuration, the configuration, the resolved UI config and the localization in the
 * consent helper, then sets the screen's button visibility flags. It shares two boolean holders
 * with the vendor-list callback: each callback sets its own flag and calls setupViews only if the
 * other flag is already true, so the views are built by whichever result arrives second.
 */
package com.selmemex.mobilesdk.ui.activity

import app.consent.ConsentHelper
import app.consent2.logSevere
import app.translations.TranslationRepository
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.lrcallbacks.LRConfigurationCallback
import com.selmemex.mobilesdk.model.configuration.Configuration
import kotlin.jvm.internal.Ref

internal class ConfigurationCallback(
    private val configLoaded: Ref.BooleanRef,
    private val screen: ParentHomeScreen,
    private val vendorListLoaded: Ref.BooleanRef,
) : LRConfigurationCallback {
    override fun invoke(
        configuration: Configuration?,
        error: Error?,
    ) {
        val currentConfig = configuration
        val recoveredError = error

        if (currentConfig != null) {
            configLoaded.element = true
            ConsentHelper.setPublisherConfiguration(LRPrivacyManager.getPublisherTcConfiguration())
            ConsentHelper.setConfiguration(currentConfig)
            ConsentHelper.setUiConfig(screen.resolveUiConfig(
                    screen.darkMode,
                    currentConfig.uiConfig,
                ))

            // The locale comes from the helper and the translations from this configuration, and
            // publisher overrides are applied only after all the values above are stored.
            ConsentHelper.setLangLocalization(TranslationRepository.getLocalizationForLanguage(
                    ConsentHelper.getCurrentLocale(),
                    currentConfig,
                ))
            ConsentHelper.applyPublisherOverrides()

            // Each visibility flag falls back to true when the UI config, its global part or the
            // field itself is null.
            screen.rejectAllVisible =
                currentConfig.uiConfig
                    ?.globalUiConfig
                    ?.rejectAllFirstLayerVisibility ?: true

            screen.denyAllVisible =
                currentConfig.uiConfig
                    ?.globalUiConfig
                    ?.rejectAllSecondLayerVisibility ?: true

            screen.backToNoticeVisible =
                currentConfig.uiConfig
                    ?.globalUiConfig
                    ?.backToNoticeVisibility ?: true

            // Only an explicit false turns off the back press; null or true leaves the current
            // setting as it is.
            if (currentConfig.displayNotice == false) {
                screen.setBackPressAllowed(false)
            }

            if (vendorListLoaded.element) {
                screen.setupViews()
            }
        } else {
            // On a null configuration the loaded flag stays false and nothing is stored, so this
            // path only logs the error.
            logSevere(this, "Get configuration error: $recoveredError")
        }
    }
}
