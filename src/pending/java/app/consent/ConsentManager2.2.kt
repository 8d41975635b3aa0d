/*
 * Wraps calls on the LRSdk singleton to show the consent screen, apply a consent screen to both
 * consent sessions, store a subject identifier and refresh the vendor list. showConsentUi checks
 * initialization and the shared isSyncing flag, may start a preference sync on the IO dispatcher,
 * then launches ParentHomeScreen and reports success through the callback. Both revoke methods
 * flush pending CCPA logs before applying the screen, and report any exception as a failed
 * callback.
 */
package app.consent

import android.content.Intent
import app.consent2.logInfo
import app.consent2.logWarning
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.lrcallbacks.LRPLSyncCallback
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConsentManager2 {

    suspend fun CoroutineScope.showConsentUi(callback: LRCompletionHandlerCallback, reloadData: Boolean) {

        // When the SDK isn't initialized, failure is reported through the callback instead of a
        // throw, and nothing else runs.
        if (!LRSdk.isInitialized) {
            callback.invoke(
                false,
                Error(message = "Not able to present UI, until SDK is ready.")
            )
            return
        }

        // isSyncing also marks the UI as presented, so a repeated call only dispatches the event
        // and returns without invoking the callback.
        if (LRSdk.isSyncing) {
            logInfo("UI already presented.")
            LRSdk.dispatchEvent(LREvent.USERINTERFACE_ALREADY_PRESENTED)
            return
        }

        try {
            withContext(Dispatchers.IO) {
                // The sync starts only when reloadData is true and the UI isn't suppressed, and
                // its callback ignores the result.
                if (reloadData && !LRSdk.checkUiSuppressed(LRSdk)) {
                    LRSdk.syncPreferenceLink(object : LRPLSyncCallback {
                        override fun invoke(
                            plSubjectData: PLSubjectData?,
                            plSynchronizationStatus: PLSynchronizationStatus,
                            error: Error?
                        ) {
                        }
                    })
                }
            }

        } catch (e: Exception) {
            // A failed sync is only logged, and the UI is still shown afterwards.
            logWarning("Syncing consent data failed with an error: ${e.localizedMessage}")

        }

        // Preferences are reloaded only when consent is valid and a session exists.
        if (LRSdk.isConsentValid)
            LRSdk.consentSession?.reloadPreferences()

        // The flag is set before the activity starts. FLAG_ACTIVITY_NEW_TASK is needed because the
        // activity is started from a context that may not be an Activity.
        if (!LRSdk.isSyncing) {
            LRSdk.isSyncing = true
            val intent = Intent(LRSdk.context, ParentHomeScreen::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            LRSdk.context!!.startActivity(intent)
        }
        // This event and the success callback are reached on every path that passed both early
        // returns.
        LRSdk.dispatchEvent(LREvent.CMP_UI_SHOWN)
        callback.invoke(true, null)
    }

    /**
     * Same steps as revokeConsentWithOrigin, with the origin fixed to EventOrigin.API.
     */
    suspend fun revokeConsent(callback: LRCompletionHandlerCallback, screenId: Int?) {
        try {
            withContext(Dispatchers.Default) {
                // Both sessions get the same screenId, and a null session is skipped.
                LRSdk.ccpaManager?.flushPendingLogs()
                LRSdk.consentSession?.applyConsentScreen(screenId, EventOrigin.API)
                LRSdk.consentSessionAlt?.applyConsentScreen(screenId, EventOrigin.API)
            }
            callback.invoke(true, null)
        } catch (error: Exception) {
            // An exception from any of the three steps yields callback(false, error) with its
            // message.
            callback.invoke(
                false,
                Error(message = "Not able to revoke consent, error occurred ${error.localizedMessage}.")
            )
        }
    }

    suspend fun revokeConsentWithOrigin(callback: LRCompletionHandlerCallback, screenId: Int?, eventOrigin: EventOrigin) {
        try {
            withContext(Dispatchers.Default) {
                LRSdk.ccpaManager?.flushPendingLogs()
                LRSdk.consentSession?.applyConsentScreen(screenId, eventOrigin)
                LRSdk.consentSessionAlt?.applyConsentScreen(screenId, eventOrigin)
            }
            callback.invoke(true, null)
        } catch (error: Exception) {
            callback.invoke(
                false,
                Error(message = "Not able to revoke consent, error occurred ${error.localizedMessage}.")
            )
        }
    }

    /**
     *  Saves the user identifier and, unless the UI is suppressed, synchronizes the preference data.
     *
     * @param shouldSync whether the preference data should be synchronized
     * @param userIdType type of identifier
     * @param userId identifier
     */
    suspend fun syncSubjectData(userId: Any, userIdType: String, shouldSync: Boolean) {
        // State is persisted before the id is saved. The id goes through toString, so 42 is stored
        // as "42".
        LRSdk.persistConsentState()
        LRSdk.preferences?.saveUserId(userId.toString(), userIdType)
        if (shouldSync && !LRSdk.checkUiSuppressed(LRSdk)) {
            LRSdk.syncPreferenceLink(object : LRPLSyncCallback {
                override fun invoke(
                    plSubjectData: PLSubjectData?,
                    plSynchronizationStatus: PLSynchronizationStatus,
                    error: Error?
                ) {
                }
            })
        }
    }

    suspend fun loadConfiguration() {
        // The current preferences and configuration are passed as they are, and either may be
        // null.
        LRSdk.vendorListRepository?.syncVendorList(LRSdk.preferences, LRSdk.configurationProvider?.configuration)
    }

    // Sync callback that ignores the result.
    class LoadConfigurationCallback : LRPLSyncCallback {
        /**
         * The empty body discards the subject data, status and error.
         */
        override operator fun invoke(
            plSubjectData: PLSubjectData?,
            plSynchronizationStatus: PLSynchronizationStatus,
            error: Error?
        ) {
        }
    }
}
