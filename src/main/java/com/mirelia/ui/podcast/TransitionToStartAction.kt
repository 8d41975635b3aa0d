/*
 * Sends the captured view's MotionLayout to its start state; the Unit argument carries nothing.
 */
package com.mirelia.ui.podcast

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Casts on every call, so the view must be a MotionLayout or it throws.
 */
internal class TransitionToStartAction(private val view: View) :
    (Unit) -> Unit {
    override fun invoke(value: Unit) = (view as MotionLayout).transitionToStart()
}
