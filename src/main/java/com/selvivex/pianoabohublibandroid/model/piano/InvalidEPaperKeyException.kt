package com.selvivex.pianoabohublibandroid.model.piano

/**
 * Invalid E-Paper key.
 */
class InvalidEPaperKeyException : RuntimeException()
