/*
 * Runs the consent dispatch on the Default dispatcher and reports the outcome through a completion
 * callback, true with no error or false with an error message.
 */
package app.consent

import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.model.ConsentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetConsentSuspendLambda (
	private val callback: LRCompletionHandlerCallback,
	private val data: ConsentData,
	private val integer: Int?,
)  {
	suspend fun invoke()
	{
		try {
			withContext(Dispatchers.Default) {
				ConsentDataDispatcher(data, integer).invoke();
			}
			// Reached only after the dispatch finishes without throwing.
			callback.invoke(true, null);
		} catch (e: Exception) {
			callback.invoke(false, Error("Not able to give consent, error occurred ${ e.localizedMessage}."));
		}
	}
}
