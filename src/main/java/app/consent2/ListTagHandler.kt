/*
 * Works as a TagHandler for Html.fromHtml. List tags push or pop a counter on a stack, and each
 * opening listitem leaves a zero-width mark. The closing listitem swaps that mark for a
 * BulletMarginSpan over the item's text, with its margin set by nesting depth.
 */
package app.consent2

import android.text.Editable
import android.text.Html
import android.text.Spanned
import org.xml.sax.XMLReader

/**
 * Renders the list tags [HtmlFormatter] rewrites (unordered, ordered, listitem): each item on its
 * own line with a bullet, or its number, drawn in the margin by [BulletMarginSpan].
 */
class ListTagHandler : Html.TagHandler {

    /** Per open list: null for unordered, else the number of the next item. */
    private val lists = ArrayDeque<IntArray?>()

    private class ItemStart

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "unordered" -> if (opening) lists.addLast(null) else lists.removeLastOrNull()
            "ordered" -> if (opening) lists.addLast(intArrayOf(1)) else lists.removeLastOrNull()
            "listitem" -> if (opening) {
                if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
                // SPAN_MARK_MARK keeps the empty mark before any text appended at its position, so
                // it stays at the item's start.
                output.setSpan(ItemStart(), output.length, output.length, Spanned.SPAN_MARK_MARK)
            } else {
                if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
                val marks = output.getSpans(0, output.length, ItemStart::class.java)
                // lastOrNull takes the last mark returned; with no mark, the closing tag does
                // nothing.
                val mark = marks.lastOrNull() ?: return
                val start = output.getSpanStart(mark)
                output.removeSpan(mark)
                val counter = lists.lastOrNull()
                // The postfix ++ labels the item with the current number and stores the next, e.g.
                // the third item gets "3." and leaves 4.
                val label = if (counter == null) "•" else "${counter[0]++}."
                // Items outside any list still count as level one, giving margin 40 and level
                // index 0.
                val indentation = lists.size.coerceAtLeast(1)
                if (start < output.length) {
                    output.setSpan(BulletMarginSpan(MARGIN * indentation, indentation - 1, label), start, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    companion object {
        private const val MARGIN = 40
    }
}
