/*
 * Runs the sync request on the IO dispatcher and turns any exception thrown while starting it into
 * a FAILURE callback and a resumed continuation; when the request starts, the SyncResultHandler
 * does both instead.
 */
package app.consent

import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.lrcallbacks.LRPLSyncCallback
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import app.consent2.logSevere
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SyncWithPreferenceLinkTask(
    private val callback: LRPLSyncCallback,
    private val continuation: Continuation<LRPLSyncCallback>?,
    private val message: String,
    private val flag: Boolean,
) {
    var scope: CoroutineScope? = null

    suspend operator fun invoke() {
        try {
            // Only exceptions thrown while the request is being made reach this catch.
            withContext(Dispatchers.IO) {
                (SyncRequestTask(message, callback, flag, continuation)).invoke()
            }
        } catch (e: Exception) {
            scope.logSevere(
                e.message
                    ?: "Unknown error occurred during syncing user data!",
            )
            // The log and the Error use the same fallback text when the exception has no message.
            callback.invoke(
                null,
                PLSynchronizationStatus.FAILURE,
                Error(e.message ?: "Unknown error occurred during syncing user data!"),
            )
            // Wake up a caller that is suspended waiting for the sync result
            continuation?.resume(callback)
        }
    }
}
