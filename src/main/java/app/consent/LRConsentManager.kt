/*
 * Runs one consent write against two ConsentManager instances and reports the outcome through the
 * completion callback. A reset request applies the consent screen to both managers; any other
 * request hands the consent data to both. In both cases the first manager runs before the second,
 * on the Default dispatcher. After both return, the last interaction time is stored and, when the
 * configuration suppresses the UI, the event callback fires. The completion callback then gets
 * true, while an exception anywhere in the try gives it false and a message.
 */
package app.consent

import android.content.Context
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin
import consent2.ConsentStorage
import consent2.ContextPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One give-consent or revoke-all request: both consent managers (IAB and custom vendors) write
 * their TC string, then the caller is told the outcome.
 */
internal class LRConsentManager(
    private val context: Context,
    private val isResetAllConsentRequest: Boolean,
    private val lrPrivacyManagerConfig: LRPrivacyManagerConfig,
    private val completionCallback: LRCompletionHandlerCallback,
    private val giveConsentPureCoroutine: Any?,
    private val dispatchEventPureCallback: () -> Unit,
    private val consentStorage: ConsentStorage,
    private val consentManager: ConsentManager,
    private val consentManagerAlt: ConsentManager,
    private val cmpDataProvider: ConfigurationFetcher?,
    private val localStorage: ContextPreferences,
    private val consentData: ConsentData?,
    private val consentScreenId: Int?,
    private val eventOrigin: EventOrigin?,
) {
    suspend fun execute() {
        // A missing origin counts as an API call, and the same origin goes to both managers.
        val origin = eventOrigin ?: EventOrigin.API
        try {
            // Only the two manager calls leave the caller's dispatcher; storage and both callbacks
            // run after withContext returns.
            withContext(Dispatchers.Default) {
                // If the first manager throws, the second is never called and the catch reports
                // failure.
                if (isResetAllConsentRequest) {
                    consentManager.applyConsentScreen(consentScreenId, origin)
                    consentManagerAlt.applyConsentScreen(consentScreenId, origin)
                } else {
                    consentManager.updateConsent(consentData, consentScreenId, origin)
                    consentManagerAlt.updateConsent(consentData, consentScreenId, origin)
                }
            }
            // The interaction time is stored only after both writes have returned without an
            // exception.
            consentStorage.setLastUserInteractionTime(time.Clock.currentDate().time)
            // A null provider or configuration counts as not suppressed, so the event callback is
            // skipped.
            if (cmpDataProvider?.configuration?.suppressUserInterface == true) {
                dispatchEventPureCallback()
            }
            completionCallback.invoke(true, null)
        } catch (e: Exception) {
            // The message names the request type, e.g. a reset request failing with "disk full"
            // reports "Not able to revoke consent, error occurred disk full.".
            val action = if (isResetAllConsentRequest) "revoke consent" else "give consent"
            completionCallback.invoke(false, Error("Not able to $action, error occurred ${e.localizedMessage}."))
        }
    }
}
