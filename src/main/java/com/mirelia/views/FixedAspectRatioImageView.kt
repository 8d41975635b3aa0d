package com.mirelia.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.mirelia.R

/**
 * An image view whose height follows its width at a fixed ratio (width / height), set by the
 * aspectRatio attribute or by setAspect.
 */
class FixedAspectRatioImageView : AppCompatImageView {
    private var aspect: Float = DEFAULT_ASPECT

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioImageView)
        aspect = a.getFloat(R.styleable.FixedAspectRatioImageView_aspectRatio, DEFAULT_ASPECT)
        a.recycle()
    }

    fun setAspect(aspect: Float) {
        if (this.aspect != aspect) {
            this.aspect = aspect
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED || aspect <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        setMeasuredDimension(width, (width / aspect).toInt())
    }

    companion object {
        private const val DEFAULT_ASPECT = 16f / 9f
    }
}
