/*
 * Applies consent with an event origin on the Default dispatcher, away from the caller's thread,
 * then reports through the completion callback.
 */
package app.consent

import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetConsentWithOriginSuspendLambda(
    private val callback: LRCompletionHandlerCallback,
    private val data: ConsentData,
    private val integer: Int?,
    private val origin: EventOrigin?
) {
    suspend fun invoke() {
        try {
            withContext(Dispatchers.Default) {
                SetConsentInnerSuspendLambda(data, integer, origin).invoke();
            }
            callback.invoke(true, null);
        } catch (e: Exception) {
            // Any Exception from the inner update is turned into a false result carrying its
            // localized message instead of propagating.
            callback.invoke(false, Error("Not able to give consent, error occurred ${e.localizedMessage}."));
        }

    }
}
