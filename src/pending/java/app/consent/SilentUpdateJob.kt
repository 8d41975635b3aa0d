package app.consent

import app.consent2.logWarning
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Silent background update: delegates to [UpdateCheckJob] on the IO dispatcher.
 * Any exception is logged as a warning rather than propagated.
 */
internal object SilentUpdateJob {

    /**
     * Catching Exception also catches CancellationException, so a cancelled update ends in a
     * warning here instead of cancelling the caller.
     */
    suspend fun CoroutineScope.execute() {
        try {
            withContext(Dispatchers.IO) {
                UpdateCheckJob.run { execute() }
            }
        } catch (e: Exception) {
            logWarning(this, "Silent update failed: ${e.localizedMessage}")
        }
    }
}
