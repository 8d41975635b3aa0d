package com.selvivex.pianoabohublibandroid.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Skip piano authorization for the annotated function.
 *
 * This can be applied to retrofit interface functions.
 *
 * This will only disable piano authorization and not public api calls which don't need to be authorized.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipPianoAuthorization
