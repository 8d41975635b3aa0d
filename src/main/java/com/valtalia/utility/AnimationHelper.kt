/*
 * Adds a View extension that changes visibility with a slide-from-bottom transition run on the
 * view's parent.
 */
package com.valtalia.utility

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager

 fun View.fadeVisibility(visibility: Int, durationTime:Long = 300) {
    val transition: Transition = Slide(Gravity.BOTTOM)
    transition.duration = durationTime
    transition.addTarget(this)
    // Throws if the view has no ViewGroup parent.
    val sceneRoot = this.parent as ViewGroup
    TransitionManager.beginDelayedTransition(sceneRoot, transition)
    this.visibility = visibility
}
