/*
 * Runs a startup sequence from a companion object. initTask runs configLoader on the IO
 * dispatcher, then reports readiness, then starts launchWorkers, and turns any exception into a
 * failed completion callback. configLoader fetches the vendor list and translations in parallel,
 * seeds the preferences, sets up the preference link and logging, applies the vendor-list
 * configuration the way the main startup does, restores or applies the user id and triggers a
 * preference-link sync. launchWorkers uploads stored logs and starts the daily-active-user job,
 * whose handle is stored through setDataJob.
 */
package app.consent

import app.consent2.AndroidLogHandler
import app.consent2.ConsentConstants
import app.consent2.logSevere
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.preflink.LRPreferenceLinkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConsentManager2 {

    companion object {

        /**
         * Each withContext waits for the children launched inside it. Readiness is therefore
         * reported only after configLoader's launched work has finished, and the workers start
         * only after that report.
         */
        private suspend fun CoroutineScope.initTask() {
            val fallbackError = "Unknown error occurred!"

            try {
                withContext(Dispatchers.IO) { configLoader() }
                notifyReadyStatic(instance)
                withContext(Dispatchers.IO) { launchWorkers() }
            } catch (e: IllegalArgumentException) {
                logSevere(this, e.localizedMessage)
                completionCallback?.invoke(
                    false,
                    Error(e.localizedMessage ?: fallbackError)
                )
            } catch (e: Exception) {
                logSevere(this, e.localizedMessage)
                completionCallback?.invoke(
                    false,
                    Error(e.localizedMessage ?: fallbackError)
                )
            }
        }

        private suspend fun CoroutineScope.configLoader() {
            // Both fetches start before either is awaited, so they overlap. Only the vendor-list
            // result is kept, because it decides below between the sync branch and the offline
            // branch.
            val vendorListDeferred: Deferred<Boolean> = async { consentApi?.fetchVendorList() ?: false }
            val translationDeferred: Deferred<Boolean> = async { consentApi?.fetchTranslation() ?: false }
            val vendorListResult = vendorListDeferred.await()
            translationDeferred.await()
            val cfg: Configuration? = configurationProvider?.getConfiguration()
            val vendorList = vendorListRepository?.getCachedVendorList()
            preferences?.setSelmeMexTcfConfigVersion(cfg?.configurationVersion ?: 0)
            preferences?.let { prefs ->
                prefs.initializeIfNoTcString(
                    cfg?.cmpId,
                    ConsentConstants.instance.getSdkPatchVersion(),
                    vendorList?.tcfPolicyVersion,
                    "AA",
                    0
                )
            }
            cfg?.preferenceLink?.let { preferenceLink ->
                if (preferenceLink.enabled == true) {
                    preferenceLink.apiKey?.let { apiKey ->
                        instance.initializePreferenceLink(apiKey)
                    }
                }
            }
            AndroidLogHandler.Installer.install()
            AndroidLogHandler.Installer.setDebugLogging(cfg?.logging == true)
            // Runs alongside the following steps, but the enclosing withContext still waits for it
            // to finish.
            launch {
                consentSession?.initData()
            }
            run {
                if (vendorListResult != true) {
                    val noVendorList = deviceStorage?.isVendorListEmpty() == true
                    if (noVendorList) {
                        consentApi?.loadTranslations(cfg, instance.resolveLanguage())
                        vendorListRepository?.applyConfigurationAsync(cfg, consentApi?.getVendorLists())
                    }
                } else {
                    launch(Dispatchers.Default) {
                        instance.syncConfig()
                    }
                    val loaded = consentApi?.loadTranslations(cfg, instance.resolveLanguage()) == true
                    if (loaded) {
                        vendorListRepository?.applyConfiguration(cfg, consentApi?.getVendorLists())
                    }
                }
            }
            val config = config
            val preferenceLinkConfig = config?.plConfiguration
            val identifyingValue = preferenceLinkConfig?.identifyingValue
            // Without a configured identifying value, a fresh preference-link configuration is
            // created that holds the stored user id. Otherwise identifyUser compares the value
            // with storage.
            if (config == null || preferenceLinkConfig == null || identifyingValue == null) {
                config?.plConfiguration = LRPreferenceLinkConfig()
                config?.plConfiguration?.identifyingValue = preferences?.loadUserId()
            } else {
                instance.identifyUser(identifyingValue)
            }
            if (!checkUiSuppressed(instance)) {
                instance.syncPreferenceLink(EmptySyncCallback())
            }
            if (instance.isConsentValid()) {
                consentSession?.reloadPreferences()
            }
        }

        private suspend fun CoroutineScope.launchWorkers() {
            launch {
                deviceStorage?.uploadLogs()
            }
            instance.setDataJob(launch {
                // Exits early when no upload is due. Without a stored TC string it waits 15
                // seconds, then checks that the job was not cancelled before sending. initTask's
                // withContext waits through this delay too.
                if (!instance.isDailyActiveUserDue()) return@launch
                val tcString = preferences?.tcString
                if (tcString == null || tcString.length == 0) {
                    delay(15000L)
                }
                if (isActive) {
                    instance.sendDailyActiveUser()
                }
            })
        }
    }
}
