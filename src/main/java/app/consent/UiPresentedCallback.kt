/*
 * Completion callback that logs that the UI was presented, ignoring the success flag and any
 * error.
 */
package app.consent

import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import app.consent2.logFine

class UiPresentedCallback(): LRCompletionHandlerCallback {
	override fun invoke(success: Boolean, error: Error?)
	{
		logFine("UI presented");
	}
}
