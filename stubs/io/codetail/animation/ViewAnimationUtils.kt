// Stand-in for CircularReveal (com.github.ozodrukh:CircularReveal), not served by any registry: the circular
// reveal, made by the framework's android.view.ViewAnimationUtils.
package io.codetail.animation

import android.view.View

object ViewAnimationUtils {
    /**
     * Needs API 21 here, unlike the backporting library.
     */
    @JvmStatic
    fun createCircularReveal(view: View, centerX: Int, centerY: Int, startRadius: Float, endRadius: Float): SupportAnimator =
        SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius))
}
