/*
 * Bridges PL SDK initialization to a suspended coroutine, storing the API key only on success.
 */
package app.consent

import app.consent2.logFine
import app.consent2.logSevere
import com.selmemex.plsdkandroid.plcallbacks.PLCompletionHandlerCallback
import kotlin.Result
import kotlin.coroutines.Continuation

class PlInitCallback (private val apiKey: String, private val continuation: Continuation<Boolean>): PLCompletionHandlerCallback
{
	override fun invoke(success: Boolean, error: Error?)
	{
		if (success)
		{
			logFine("PL SDK initialized");
			instance.setApiKey( apiKey);
		}
		else
		{
			logSevere("PL SDK initialization failed with an error:${error?.localizedMessage}");
		}
		// Runs after either branch, so the waiting coroutine gets the success flag as its result,
		// false on failure.
		continuation.resumeWith( Result.success(success));
	}
}
