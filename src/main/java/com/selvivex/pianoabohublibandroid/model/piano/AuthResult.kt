/*
 * Sealed outcome: Success carries the Piano ID auth result and Error the exception, so an
 * exhaustive when needs only these two cases.
 */
package com.selvivex.pianoabohublibandroid.model.piano

import io.piano.android.id.models.PianoIdAuthSuccessResult

sealed class AuthResult {
  data class Success(val pianoIdAuthSuccessResult: PianoIdAuthSuccessResult) : AuthResult()
  data class Error(val exception: Exception) : AuthResult()
}
