// Stand-in for Piano ID (io.piano.android:id), not served by any registry: the error type its calls report.
package io.piano.android.id

class PianoIdException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause.message, cause)
}
