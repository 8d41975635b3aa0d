/*
 * Animator listener that hides the search box with GONE once its closing animation ends, so it
 * stops taking layout space.
 */
package com.mirelia.activities

import android.view.View
import android.view.ViewGroup
import io.codetail.animation.SupportAnimator

internal class CloseSearchListener(private val searchBox: ViewGroup) :
    SupportAnimator.SimpleAnimatorListener() {
    override fun onAnimationEnd() {
        searchBox.visibility = View.GONE
    }
}
