package app.consent

import time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Version-check cycle: re-fetches the GVL and configuration, applies updates,
 * uploads logs, and fires the daily active-user ping if due.
 */
internal object UpdateCheckJob {

    /**
     * Returns the daily active-user job so callers can wait on it; the log upload job is launched
     * but not returned.
     */
    suspend fun CoroutineScope.execute(): Job {
        val sdk = PurposeListener.instance

        // Re-fetch the global vendor list and configuration in parallel.
        val gvlJob    = async { fetchGlobalVendorListFor(sdk) }
        val configJob = async { fetchConfigurationFor(sdk) }
        // Both fetches are awaited before continuing; only the vendor list result decides whether
        // the configuration and translations are reapplied.
        val gvlUpdated = gvlJob.await()
        configJob.await()

        if (gvlUpdated == true) {
            // Completes before the translation reload below, so that step reads the reloaded
            // configuration.
            launch(Dispatchers.Default) { loadConfiguration() }.join()

            // If translations were reloaded, apply the configuration and vendor lists.
            if (getTranslationRepository()?.loadTranslations(
                    getConfigurationProvider()?.configuration,
                    sdk.getResolvedLanguage()) == true) {
                getVendorListRepository()?.applyConfiguration(
                    getConfigurationProvider()?.configuration,
                    getTranslationRepository()?.getVendorLists())
            }
        }

        // Preference-link refresh: reload the configuration once the timeout has elapsed.
        val configuration = getConfigurationProvider()?.configuration
        val preferenceLink = configuration?.preferenceLink
        if (preferenceLink != null && preferenceLink.enabled == true) {
            // An unknown or missing unit gives zero, so the reload time falls back to the stored
            // timestamp itself.
            val timeoutMillis = when (preferenceLink.timeoutOption) {
                "seconds" -> 1000L
                "minutes" -> 60_000L
                "hours"   -> 3_600_000L
                else      -> 0L
            }
            val timestamp = getTimestamp()
            // Example: timestamp 1_000_000, timeoutValue 5, "minutes" gives 1_000_000 + 300_000 =
            // 1_300_000 ms.
            val configReloadTime = if (timestamp != null) {
                timestamp + (preferenceLink.timeoutValue ?: 0L) * timeoutMillis
            } else 0L
            // Without a stored timestamp the reload time is zero, so the reload always happens
            // unless the UI is suppressed.
            if (configReloadTime < Clock.currentDate().time && !checkUiSuppressed(sdk)) {
                sdk.getConfiguration(LoadConfigurationCallback())
            }
        }

        // Reload consent preferences and determine whether UI re-surfacing is needed.
        if (sdk.isConsentValid()) {
            // Preferences are reloaded first so the consent-required check below sees the current
            // state.
            getConsentSession()?.reloadPreferences()
        }
        val resurfaceUi = checkConsentRequired(sdk)
        resurfaceUiFor(sdk, resurfaceUi)

        launch {
            getDeviceStorage()?.uploadLogs()
        }

        // Runs in the caller's scope, so cancelling that scope also drops the ping.
        return launch {
            if (sdk.isDailyActiveUserDue()) {
                sdk.sendDailyActiveUser()
            }
        }
    }
}
