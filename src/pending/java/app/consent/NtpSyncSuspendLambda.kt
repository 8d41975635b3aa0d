/*
 * Suspending step that syncs global time through the Clock provider for the instance context.
 */
package app.consent

import app.consent2.logWarning
import time.Clock
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

internal class NtpSyncSuspendLambda(private val scope: CoroutineScope)
{
	suspend fun invoke()
	{
		// Only IOException is absorbed; a null context makes the !! throw, and that propagates to
		// the caller.
		try {
			Clock.getInstance().getProvider( instance.getContext()!!).syncTime(); // sync global time
		} catch (e: IOException) {
			scope.logWarning(
				"NTP error occurred, device time will be used."
			);
		}
		
	}
}
