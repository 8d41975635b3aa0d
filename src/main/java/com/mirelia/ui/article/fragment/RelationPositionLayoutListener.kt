package com.mirelia.ui.article.fragment

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import com.mirelia.R
import com.mirelia.views.MyLeadingMarginSpan2

import kotlin.math.ceil
import kotlin.math.floor

/**
 * Indents the text beside the relation container: the leading margin
 * is as wide as the container and spans as many lines as it is high.
 */
class RelationPositionLayoutListener(
        private val module: View,
        private val llRelationContainer: LinearLayout?,
        private val textView: TextView?,
        private val text: String,
        private val articleFragment: ArticleFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // This enforces that this listener is executed only once because we do
        // not need it afterwards anymore
        module.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // A null container or text view, or empty text, skips the span entirely and leaves the
        // text unchanged.
        val containerWidth = llRelationContainer?.width
        val containerHeight = llRelationContainer?.height
        val fm = textView?.paint?.fontMetrics
        if (containerWidth != null && containerHeight != null && fm != null && text.length > 0) {
            // The span ends one character short of the text, so the last character is outside it.
            val origLen = text.length - 1
            // Extra line spacing is added to the container height so each spaced text line is
            // counted.
            val spacedHeight = containerHeight + articleFragment.resources.getDimension(R.dimen.articleLineSpacingExtra).toInt()
            // Float division by one line's font height; e.g. 250px over 40px gives 6.25 lines.
            val lines = spacedHeight / (fm.bottom - fm.top)
            // One more line when the fractional part exceeds 0.4
            val lineCount = if (lines - floor(lines) > 0.4f) ceil(lines).toInt() + 1 else ceil(lines).toInt()
            val ss = SpannableString(text)
            ss.setSpan(MyLeadingMarginSpan2(lineCount, containerWidth), 0, origLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView?.setText(ss)
        }
    }

}
