/*
 * Runs after the next layout pass. If the forward button overlaps the share icon holder, the
 * holder is constrained below the button, and the listener unregisters itself in every case.
 */
package com.mirelia.ui.article.fragment

import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.mirelia.util.isViewOverlapping

/**
 * Moves the share icons below the forward button when both overlap, then stops listening.
 */
class InlinePodcastLayoutListener(
    private val btnForwardInline: ImageView?,
    private val shareIconHolderInline: LinearLayout
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val forwardButton = btnForwardInline
        if (forwardButton != null) {
            if (forwardButton.isViewOverlapping(shareIconHolderInline)) {
                val holder = shareIconHolderInline
                val params = holder.getLayoutParams()
                    as ConstraintLayout.LayoutParams
                params.topToBottom = forwardButton.getId()
                // Setting bottomToBottom to -1, ConstraintLayout's unset value, drops the bottom
                // anchor, so the new top constraint alone positions the holder.
                params.bottomToBottom = -1
                holder.setLayoutParams(params)
            }
        }
        shareIconHolderInline.getViewTreeObserver()
            .removeOnGlobalLayoutListener(this)
    }
}
