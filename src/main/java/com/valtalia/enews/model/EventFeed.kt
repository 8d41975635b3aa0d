/*
 * Parses an Atom-style XML feed file and collects the URIs of entries whose updated time is later
 * than a cutoff given as text at construction. parse opens the file, moves an XmlPullParser onto
 * the root feed tag and passes it to readFeed, which reads each entry through readEntry; readEntry
 * calls readLink and readUpdated for those child tags and skip for any other tag. Each reader
 * starts on a START_TAG and returns with the parser on the matching END_TAG, which is what lets
 * every loop advance with next() until it meets its own END_TAG. A successful parse replaces
 * links, while an open or parse failure is logged and links keeps its previous value.
 */
package com.valtalia.enews.model

import android.net.Uri
import android.util.Log
import android.util.Xml
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class EventFeed(val lastUpdated : String?) {

    /**
     * Passed as the namespace to every require call, where null means the namespace is not
     * checked.
     */
    private val namespace = null

    /**
     * Starts empty and is replaced as a whole by each parse that reads the feed without an
     * exception; only this class can assign it.
     */
    var links : List<Uri> = ArrayList()
        private set

    var lastUpdatedDate : Date?
    var dateFormatter = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssX")

    init {
        lastUpdatedDate = null
        if (lastUpdated != null) {
            // A fixed English US locale keeps the day and month names parseable whatever the
            // device locale is.
            val format = SimpleDateFormat(
                "EEE, d MMM yyyy HH:mm:ss ZZZ",
                Locale("en", "US", "POSIX")
            )
            format.timeZone = TimeZone.getTimeZone("GMT")
            // A lastUpdated that does not match the pattern throws ParseException out of the
            // constructor, so callers must pass null or well-formed text.
            lastUpdatedDate = format.parse(lastUpdated)
        }
    }

    // Reads an Atom feed and keeps the links of entries updated after lastUpdatedDate.
    fun parse(inputFile: File) {
        Log.d(TAG, "parse event xml")

        val inputStream: FileInputStream
        try {
            // Failing to open the file, for example because it is missing, is logged and parse
            // returns with links unchanged.
            inputStream = inputFile.inputStream()
        } catch (e: IOException) {
            Log.e(TAG, "failed to parse event file", e)
            return
        }

        try {
            val parser: XmlPullParser = Xml.newPullParser()
            // Namespace processing is off, so tags are matched by their raw names, including any
            // prefix.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            // A null encoding lets the parser detect it from the XML declaration or byte order
            // mark.
            parser.setInput(inputStream, null)
            // Skips the prolog and whitespace to land on the root START_TAG that readFeed
            // requires.
            parser.nextTag()
            links = readFeed(parser)
            inputStream.close()
        } catch (e: XmlPullParserException) {
            Log.e(TAG, "failed to parse event file", e)
        } catch (e: IOException) {
            Log.e(TAG, "failed to parse event file", e)
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                Log.e(TAG, "failed to close inputStream", e)
            }
        }
    }

    /**
     * Requires the parser on the feed start tag and stops at its end tag; each child START_TAG is
     * consumed fully by readEntry or skip, and text between children is passed over by the
     * eventType check.
     */
    private fun readFeed(parser: XmlPullParser): List<Uri> {
        val links: MutableList<Uri> = ArrayList()
        parser.require(XmlPullParser.START_TAG, namespace, "feed")

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            if (parser.name == "entry") {
                val entry: Entry? = readEntry(parser)
                // Entries with no updated child are dropped before any date parsing.
                if (entry == null || entry.updated == null) {
                    continue;
                }
                // Entry dates use the ISO 8601 form with an X zone, for example
                // 2020-01-31T08:00:00Z; an entry whose date cannot be parsed is skipped.
                val itemDate = try {
                    dateFormatter.parse(entry.updated)
                } catch (e: ParseException) {
                    Log.e(TAG, "failed to parse entry date", e)
                    continue
                }
                // When no lastUpdated was given, every entry with an updated date is kept.
                if (lastUpdatedDate == null || itemDate.after(lastUpdatedDate)) {
                    links.add(Uri.parse(entry.link))
                }
            } else {
                skip(parser)
            }
        }
        return links
    }

    data class Entry(val link: String?, val updated: String?)

    /**
     * Reads an entry the same way as readEntry but keeps only the link text.
     */
    private fun readEntryLink(parser: XmlPullParser): String? {
        parser.require(XmlPullParser.START_TAG, namespace, "entry")
        var link: String? = null
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when (parser.name) {
                "link" -> link = readLink(parser)
                else ->{
                    skip(parser)
                }
            }
        }
        Log.d(TAG, "change event link:" + link)
        return link
    }

    /**
     * Collects link and updated from the entry's direct children; other children and anything
     * nested in them are consumed by skip. With several link tags the last one wins, and a
     * non-alternate link contributes an empty string.
     */
    private fun readEntry(parser: XmlPullParser): Entry {
        parser.require(XmlPullParser.START_TAG, namespace, "entry")
        var link: String? = null
        var updated: String? = null
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when (parser.name) {
                "link" -> link = readLink(parser)
                "updated" -> updated = readUpdated(parser)
                else ->{
                    skip(parser)
                }
            }
        }
        Log.d(TAG, "change event link:" + link)
        return Entry(link, updated)
    }

    // Processes link tags in the event file.
    @Throws(IOException::class, XmlPullParserException::class)
    private fun readLink(parser: XmlPullParser): String {
        var link = ""
        parser.require(XmlPullParser.START_TAG, namespace, "link")
        val tag = parser.name
        val rel = parser.getAttributeValue(null, "rel")
        // Only rel="alternate" links are kept; any other link is skipped to its end tag, so
        // require END_TAG passes.
        if (tag == "link" && rel == "alternate") {
            link = parser.getAttributeValue(null, "href")
            // Moves to the link's end tag; for an empty link element that is the next event, and
            // nextTag throws if the element holds text.
            parser.nextTag()
        } else {
            skip(parser)
        }
        parser.require(XmlPullParser.END_TAG, namespace, "link")
        return link
    }
    @Throws(IOException::class, XmlPullParserException::class)
    private fun readUpdated(parser: XmlPullParser): String {
        var updated = ""
        parser.require(XmlPullParser.START_TAG, namespace, "updated")
        if (parser.name == "updated") {
            // nextText returns the element's text and leaves the parser on its END_TAG, so the
            // following require passes.
            updated = parser.nextText()
        }
        parser.require(XmlPullParser.END_TAG, namespace, "updated")
        return updated
    }

    /**
     * Consumes the current element and all of its children by counting depth: for an a element
     * holding an empty b, depth goes 1, 2, 1, 0 and stops on the END_TAG of a, leaving the
     * caller's loop to step past it.
     */
    private fun skip(parser: XmlPullParser) {
        check(parser.eventType == XmlPullParser.START_TAG)
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

    companion object {
        private val TAG = EventFeed::class.java.name
    }
}
