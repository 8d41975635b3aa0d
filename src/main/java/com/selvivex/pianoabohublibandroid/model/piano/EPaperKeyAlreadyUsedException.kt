package com.selvivex.pianoabohublibandroid.model.piano

/**
 * E-Paper key already used.
 */
class EPaperKeyAlreadyUsedException : RuntimeException()
