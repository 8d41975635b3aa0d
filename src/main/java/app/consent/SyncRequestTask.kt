/*
 * Builds one sync request from the API key and configured identifying value and additional data on
 * ConsentManager2, plus the given message, and sends it to LRPreferenceLink with a
 * SyncResultHandler carrying the callback, flag and continuation.
 */
package app.consent

import com.selmemex.mobilesdk.lrcallbacks.LRPLSyncCallback
import com.selmemex.plsdkandroid.LRPreferenceLink
import com.selmemex.plsdkandroid.model.PMSyncDataRequest
import kotlin.coroutines.Continuation

internal class SyncRequestTask(
    private val message: String,
    private val callback: LRPLSyncCallback,
    private val flag: Boolean,
    private val continuation: Continuation<LRPLSyncCallback>?,
) {
    operator fun invoke() {
        // A null API key or identifying value throws here, before any request is sent.
        LRPreferenceLink.syncPrivacyManagerData(
            PMSyncDataRequest(
                ConsentManager2.apiKey!!,
                message,
                ConsentManager2.lrPrivacyManagerConfig?.plConfiguration?.identifyingValue!!,
                ConsentManager2.lrPrivacyManagerConfig?.plConfiguration?.additionalData,
            ),
            ((
                SyncResultHandler(
                    callback,
                    flag,
                    continuation,
                )
            )),
        )
    }
}
