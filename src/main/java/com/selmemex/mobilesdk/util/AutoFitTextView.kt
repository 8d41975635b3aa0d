/*
 * Shrinks its text one pixel per layout pass until no line is ellipsized or the size reaches the
 * floor, then calls notifyListener. Each size change requests a new layout, which runs onLayout
 * again, so the loop ends by itself.
 */
package com.selmemex.mobilesdk.util

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A button text that shrinks until its text fits on its lines; tells [notifyListener] once its
 * size is final, so several of them can be given the same size.
 */
class AutoFitTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var notifyListener: (() -> Unit)? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val textLayout = layout
        // The text shrinks a pixel at a time while any line is cut off (ellipsized).
        if (textLayout != null && textSize > MIN_TEXT_SIZE_PX &&
            (0 until textLayout.lineCount).any { textLayout.getEllipsisCount(it) > 0 }
        ) {
            // Posted rather than applied here so that the size change lands after this layout pass
            // ends. For example, ellipsized 12px text becomes 11, then 10, and so on until a pass
            // fits or the size is no longer above 8.
            post { applyTextSize(textSize - 1f) }
            return
        }
        // Reached on every layout pass that fits, so the listener may run more than once.
        notifyListener?.invoke()
    }

    /** Sets the text size in pixels. */
    fun applyTextSize(size: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    companion object {
        private const val MIN_TEXT_SIZE_PX = 8f
    }
}
