/*
 * Span that reserves marginWidth pixels on each line and draws a fixed string as a bullet inside
 * that margin.
 */
package app.consent2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Leading margin span that draws a label at the start of the spanned text.
 */
class BulletMarginSpan(
    private val marginWidth: Int,
    private val indentation: Int,
    private val string: String
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int {
        return marginWidth
    }

    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        l: Layout,
    ) {
        // Draws only on the line where the span starts, so wrapped lines get the margin but no
        // label; x is ignored, so marginWidth 40 and indentation 2 put the label at 80.
        if ((text as Spanned).getSpanStart(this) == start) {
            val label = string
            val labelX = (marginWidth * indentation).toFloat()
            val labelY = baseline.toFloat()
            c.drawText(label, labelX, labelY, p)
        }
    }
}
