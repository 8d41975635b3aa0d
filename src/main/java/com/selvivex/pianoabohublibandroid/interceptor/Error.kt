/*
 * Outcome of a failed token refresh, carrying the exception the interceptor rethrows.
 */
package com.selvivex.pianoabohublibandroid.interceptor

import com.selvivex.pianoabohublibandroid.exception.PianoAbohubException

internal data class Error(val pianoAboHubException: PianoAbohubException) : RefreshCallback()
