package com.selvivex.pianoabohublibandroid.exception

import io.piano.android.id.PianoIdException

import java.io.IOException

/**
 * Extends IOException so these errors can be thrown from I/O code paths that only declare
 * IOException.
 */
sealed class PianoAbohubException(message: String?, cause: Throwable? = null) : IOException(message, cause) {
    /**
     * Signals that an invalid user token was provided
     */
    object AuthException : PianoAbohubException("Invalid user token provided")

    /**
     * Signals that the token refresh failed
     */
    data class TokenRefreshFailedException(val pianoIdException: PianoIdException, val url: String = "", val code: Int? = null) :
        PianoAbohubException("Token refresh failed: $url -> $code", pianoIdException)
}
