// Stand-in for CircularReveal (com.github.ozodrukh:CircularReveal), not served by any registry: the animator
// that its ViewAnimationUtils returns, here wrapping the framework's reveal animator.
package io.codetail.animation

import android.animation.Animator
import android.view.animation.Interpolator

class SupportAnimator internal constructor(private val animator: Animator) {
    var duration: Long
        get() = animator.duration
        set(value) {
            animator.duration = value
        }

    var interpolator: Interpolator?
        get() = animator.interpolator as? Interpolator
        set(value) {
            animator.interpolator = value
        }

    fun addListener(listener: AnimatorListener) {
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = listener.onAnimationStart()
            override fun onAnimationEnd(animation: Animator) = listener.onAnimationEnd()
            override fun onAnimationCancel(animation: Animator) = listener.onAnimationCancel()
            override fun onAnimationRepeat(animation: Animator) = listener.onAnimationRepeat()
        })
    }

    fun start() {
        animator.start()
    }

    interface AnimatorListener {
        fun onAnimationStart()
        fun onAnimationEnd()
        fun onAnimationCancel()
        fun onAnimationRepeat()
    }

    abstract class SimpleAnimatorListener : AnimatorListener {
        override fun onAnimationStart() {}
        override fun onAnimationEnd() {}
        override fun onAnimationCancel() {}
        override fun onAnimationRepeat() {}
    }
}
