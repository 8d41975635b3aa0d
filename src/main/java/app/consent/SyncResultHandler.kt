/*
 * Receives the outcome of a preference-link sync, stamps the time on ConsentManager2 and forwards
 * the status to the callback, with an Error built for a failure. After any status it may reload
 * preferences, then dispatches SYNCED_WITH_PREFERENCE_LINK and resumes a waiting caller with the
 * callback.
 */
package app.consent

import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.lrcallbacks.LRPLSyncCallback
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.plcallbacks.PLSynchronizationResult
import com.selmemex.plsdkandroid.util.PLError
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import app.consent2.logFine
import app.consent2.logSevere
import app.consent3.JsonConverter
import time.Clock
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SyncResultHandler(
    private val callback: LRPLSyncCallback,
    private val flag: Boolean,
    private val continuation: Continuation<LRPLSyncCallback>?,
) : PLSynchronizationResult {
    override fun onResult(
        plSubjectData: PLSubjectData?,
        status: PLSynchronizationStatus,
        error: PLError?,
    ) {
        val consentManager = ConsentManager2.instance
        // The timestamp is set before any branch, so a failed sync updates it too.
        ConsentManager2.timestampMillis = Clock.now().time
        when (status) {
            PLSynchronizationStatus.UPDATE_ON_SERVER -> {
                callback(
                    plSubjectData,
                    PLSynchronizationStatus.UPDATE_ON_SERVER,
                    null,
                )
            }

            PLSynchronizationStatus.UPDATE_LOCALLY -> {
                // Without a data map, the local additional data is left as it was.
                plSubjectData?.dataMap?.let {
                    // The server map, as plain values without the consent strings, replaces the
                    // local additional data.
                    ConsentManager2.lrPrivacyManagerConfig?.plConfiguration?.additionalData = HashMap(JsonConverter().toPlainMap(it))
                }
                callback(
                    plSubjectData,
                    PLSynchronizationStatus.UPDATE_LOCALLY,
                    null,
                )
            }

            PLSynchronizationStatus.NOTHING_CHANGED -> {
                callback(
                    plSubjectData,
                    PLSynchronizationStatus.NOTHING_CHANGED,
                    null,
                )
            }

            // Only this branch passes a null subject and an Error; the message falls back to fixed
            // text when the PL error or its message is null.
            PLSynchronizationStatus.FAILURE -> {
                logSevere(
                    "Error occurred while syncing consent: ${error?.message}",
                )
                callback(
                    null,
                    PLSynchronizationStatus.FAILURE,
                    Error(
                        error?.message ?: "Unknown error occurred during syncing user data!",
                    ),
                )
            }
        }
        // Preferences reload only when the flag was set and the consent is still valid, whatever
        // the sync status was.
        if (flag &&
            consentManager.isConsentValid()
        ) {
            ConsentManager2.consentManager?.reloadPreferences()
        }
        // The event is dispatched for every status, after the callback and the optional reload.
        consentManager.dispatchEvent(LREvent.SYNCED_WITH_PREFERENCE_LINK)
        logFine("Syncing data for user finished...")
        // Wake up a caller that is suspended waiting for the sync result
        continuation?.resume(callback)
    }
}
