// Stand-in for Piano ID (io.piano.android:id), not served by any registry: the sign-in activity contract. There
// is no sign-in screen, so a launch answers at once (synchronous result) with a failure; nobody is signed in.
package io.piano.android.id

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.piano.android.id.models.PianoIdAuthFailureResult
import io.piano.android.id.models.PianoIdAuthResult

class PianoIdAuthResultContract : ActivityResultContract<PianoIdClient.SignInContext, PianoIdAuthResult?>() {
    override fun getSynchronousResult(
        context: Context,
        input: PianoIdClient.SignInContext
    ): SynchronousResult<PianoIdAuthResult?> = SynchronousResult(notAvailable())

    /**
     * Never launched, as getSynchronousResult always answers; the SDK's intent opens its sign-in
     * screen.
     */
    override fun createIntent(context: Context, input: PianoIdClient.SignInContext): Intent =
        Intent(Intent.ACTION_VIEW)

    override fun parseResult(resultCode: Int, intent: Intent?): PianoIdAuthResult? =
        if (resultCode == Activity.RESULT_CANCELED) null else notAvailable()

    private fun notAvailable() = PianoIdAuthFailureResult(PianoIdException("Sign-in is not available"))
}
