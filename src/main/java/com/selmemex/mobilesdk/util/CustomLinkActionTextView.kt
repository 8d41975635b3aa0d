/*
 * Renders HTML through HtmlFormatter and swaps every URLSpan for a ClickableSpan that reports the
 * link's URL, with content type WEB_PAGE, to the listener set through setLinkClickListener. The
 * listener is read at click time, so it may be set before or after the text.
 */
package com.selmemex.mobilesdk.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.consent2.HtmlFormatter
import app.consent2.LinkClickListener
import app.consent2.LinkContentType

/**
 * A text view showing HTML whose links are handed to a [LinkClickListener] as web pages instead
 * of being opened by the view.
 */
class CustomLinkActionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var linkClickListener: LinkClickListener? = null

    fun setLinkClickListener(listener: LinkClickListener?) {
        linkClickListener = listener
    }

    fun setHTMLText(html: String?) {
        val spanned = SpannableStringBuilder(HtmlFormatter.toSpanned(html))
        // Start, end and URL are read before the span is removed, since a removed span no longer
        // has a position; the new span covers the same range.
        for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            val url = span.url
            spanned.removeSpan(span)
            spanned.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    linkClickListener?.onLinkClick(url, LinkContentType.WEB_PAGE)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = spanned
        // Without LinkMovementMethod the clickable spans receive no taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
