/*
 * Only ol tags change the output, and only by adding a line break.
 */
package com.mirelia.util

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Tag handler for article HTML: [Html.fromHtml] draws unordered lists and their items itself and
 * passes the ordered-list tag here, which starts and ends the list on a line of its own.
 */
object ListTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Runs for both the opening and the closing tag: "Intro" becomes "Intro\n", while empty
        // output or output that already ends in a newline is left untouched.
        if (tag.equals("ol", ignoreCase = true) && output.isNotEmpty() && output[output.length - 1] != '\n') {
            output.append('\n')
        }
    }
}
