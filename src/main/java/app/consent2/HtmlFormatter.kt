package app.consent2

import android.text.SpannableString
import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Helper for formatting HTML text.
 */
object HtmlFormatter {

    private const val UNORDERED_LIST = "<unordered>"
    private const val ORDERED_LIST = "<ordered>"
    private const val LIST_ITEM = "<listitem>"

    /**
     * Converts partial HTML text to a formatted [Spanned] value. Html tags supported by
     * [HtmlCompat.fromHtml] will work; list tags are rewritten to custom tags for [ListTagHandler]
     * and style blocks are removed.
     */
    fun toSpanned(html: String?): Spanned {
        if (html == null) {
            return SpannableString("")
        }

        // List tags are renamed because the legacy HTML parser would otherwise handle ul, ol and
        // li on its own instead of passing them to ListTagHandler.
        val formattedHtml = html
            .replace(Regex("(?i)<ul[^>]*>"), UNORDERED_LIST)
            .replace(Regex("(?i)</ul>"), "</unordered>")
            .replace(Regex("(?i)<ol[^>]*>"), ORDERED_LIST)
            .replace(Regex("(?i)</ol>"), "</ordered>")
            .replace(Regex("(?i)<li[^>]*>"), LIST_ITEM)
            .replace(Regex("(?i)</li>"), "</listitem>")
            .replace(Regex("(?i)<style([\\s\\S]+?)</style>"), "")
        return HtmlCompat.fromHtml(formattedHtml, HtmlCompat.FROM_HTML_MODE_LEGACY, null, ListTagHandler())
    }
}
