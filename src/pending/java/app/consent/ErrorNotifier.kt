/*
 * Passes the error to the privacy manager callback, if one is set.
 */
package app.consent

import com.selmemex.mobilesdk.Error

internal class ErrorNotifier(
    private val error: Error,
) {
    operator fun invoke() {
        ConsentManager2.privacyManagerCallback?.didReceiveError(error)
    }
}
