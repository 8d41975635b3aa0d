/*
 * Exception that wraps another exception and passes it to Exception's constructor as its cause.
 */
package com.selvivex.pianoabohublibandroid.model.piano

data class PianoIdAuthResultFailureException(val exception: Exception) : Exception(exception)
