package com.selvivex.pianoabohublibandroid.model.piano

/**
 * [Exception] that gets thrown when the PianoIdAuthResult is null
 */
object PianoIdAuthResultNullException : Exception("PianoIdAuthResult is null")
