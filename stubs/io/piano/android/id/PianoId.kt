// Stand-in for Piano ID (io.piano.android:id), not served by any registry. Nobody signs in here: there is no
// Piano ID service, so a sign-in ends failed (PianoIdAuthResultContract), a token refresh fails, and a sign-out
// has nothing to end and succeeds.
package io.piano.android.id

import io.piano.android.id.models.PianoIdToken

object PianoId {
    private var client: PianoIdClient? = null

    @JvmStatic
    fun init(endpoint: String, aid: String): PianoIdClient =
        PianoIdClient(endpoint, aid).also { client = it }

    @JvmStatic
    fun signIn(): PianoIdClient.SignInContext =
        PianoIdClient.SignInContext(checkNotNull(client) { "PianoId.init must be called first" })

    @JvmStatic
    fun signOut(accessToken: String, callback: (Result<Any>) -> Unit) {
        callback(Result.success(accessToken))
    }

    @JvmStatic
    fun refreshToken(refreshToken: String, callback: (Result<PianoIdToken>) -> Unit) {
        callback(Result.failure(PianoIdException("No Piano ID session can be refreshed: sign-in is not available")))
    }
}
