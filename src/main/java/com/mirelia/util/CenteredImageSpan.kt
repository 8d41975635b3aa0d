/*
 * Only draw is overridden, so ImageSpan's own measurement stays unchanged.
 */
package com.mirelia.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * Image span whose drawable sits centred on the line of text it replaces a character of
 * (used for the premium icon in front of titles).
 */
class CenteredImageSpan(context: Context, @DrawableRes drawableRes: Int) : ImageSpan(context, drawableRes) {

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // Centres the drawable on the font's midline. With baseline y=100, ascent=-40, descent=10
        // and a 30px drawable, transY = 100 - 15 - 15 = 70, so the drawable spans 70 to 100 around
        // 85.
        val transY = y + (fm.descent + fm.ascent) / 2 - drawable.bounds.height() / 2
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
