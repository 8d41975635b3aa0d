// Stand-in for Piano ID (io.piano.android:id), not served by any registry: what a sign-in ends with.
package io.piano.android.id.models

import io.piano.android.id.PianoIdException

sealed class PianoIdAuthResult

class PianoIdAuthSuccessResult(val token: PianoIdToken) : PianoIdAuthResult()

class PianoIdAuthFailureResult(val exception: PianoIdException) : PianoIdAuthResult()
