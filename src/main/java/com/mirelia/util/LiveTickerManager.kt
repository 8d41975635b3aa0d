package com.mirelia.util

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.mirelia.core.model.deepsea.Article
import com.mirelia.ui.webview.WebViewActivity

class LiveTickerManager {

    var htmlContent: String? = null
    /**
     * Non-null content alone marks a ticker as present, even when it parses to all-null fields.
     */
    val hasLiveTicker: Boolean get() = htmlContent != null
    /**
     * Parsed again on every access, so it always reflects the current htmlContent.
     */
    val data: LiveTickerData? get() = htmlContent?.let { parseContent(it) }

    /**
     * Kept across recreation through onSaveInstanceState and onRestoreInstanceState.
     */
    var hasOpenNowTickerBeenShown: Boolean = false

    /**
     * Live ticker content is <!-- APPNEWWIN|...[|...][|...][|opennow]-->
     * containing up to 4 parts separated by '|'.
     *
     * @return an instance with the trimmed value in each position, or null if missing or blank.
     */
    internal fun parseContent(livetickerContent: String): LiveTickerData {
        // remove the opening tag and remove everything after the final delimiter
        val content = livetickerContent
                .substringAfter(TRIGGER)
                .substringBeforeLast("-->")

        // For "a| b ||OpenNow" the parts are "a", " b ", "" and "OpenNow", giving "a", "b", null
        // and true.
        val parts = content.split('|')

        // A missing fourth part compares null with "opennow" and yields false.
        return LiveTickerData(
                parts.getOrNull(0)?.takeUnless { it.isBlank() }?.trim(),
                parts.getOrNull(1)?.takeUnless { it.isBlank() }?.trim(),
                parts.getOrNull(2)?.takeUnless { it.isBlank() }?.trim(),
                parts.getOrNull(3)?.takeUnless { it.isBlank() }?.trim()
                        .equals("opennow", ignoreCase = true)
        )
    }

    /**
     * Returns null when there is no ticker content. The article may be null and then only leaves
     * the title extra null.
     */
    fun getIntent(context: Context, article: Article?): Intent? = data?.let {
        Intent(context, WebViewActivity::class.java)
                .apply {
                    putExtra("com.mirelia.web.title", article?.title)
                    // if button title contains Dossier then ticker should be opened as in comment layout
                    if (it.btnTitle?.toLowerCase()?.contains("dossier") == true) {
                        putExtra("com.mirelia.web.comments", true)
                        putExtra("com.mirelia.web.article", article)
                    }
                    putExtra("com.mirelia.web.progress", false)
                    // A blank or missing url makes the web view render the raw ticker HTML
                    // instead.
                    if (it.url?.isNullOrBlank() == false) {
                        putExtra("com.mirelia.web.url", it.url)
                    } else {
                        putExtra("com.mirelia.web.content", this@LiveTickerManager.htmlContent)
                    }
                }
    }

    fun onSaveInstanceState(outState: Bundle?) {
        outState?.putBoolean(STATE_SHOWN, hasOpenNowTickerBeenShown)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // A null bundle keeps the current flag. A bundle without the key resets it to false.
        savedInstanceState?.let { hasOpenNowTickerBeenShown = it.getBoolean(STATE_SHOWN) }
    }

    companion object {
        const val TRIGGER = "<!-- APPNEWWIN|"

        private const val STATE_SHOWN = "open_now_shown"
    }

}
