package com.mirelia.ui.article.fragment

import android.webkit.WebView
import com.mirelia.core.model.deepsea.Article
import com.mirelia.util.PresseWebViewClient

/**
 * Shows free HTML content in the web view, or hands live ticker content to the live ticker manager.
 */
class HtmlContentLoader(
    private val attribs: Article.Content.FreeHtmlAttributes?,
    private val mayReadArticle: Boolean,
    private val fragment: ArticleFragment,
    private val webView: WebView
) : Function0<Unit> {

    /**
     * Content that contains the live ticker marker never reaches the web view.
     */
    override fun invoke() {
        val content = attribs?.content
        // Content carrying this marker is handled by the live ticker instead of the web view
        val isLiveTickerContent = content != null && content.contains("<!-- APPNEWWIN|")
        if (isLiveTickerContent) {
            // Without read permission, live ticker content is dropped and the web view is left
            // untouched.
            if (mayReadArticle) {
                fragment.liveTickerManager.htmlContent = attribs?.content
            }
        } else {
            // 0 is View.VISIBLE.
            webView.setVisibility(0)
            webView.getSettings().setJavaScriptEnabled(true)
            val context = fragment.requireContext()
            val provider = BasicAuthProvider(fragment)
            webView.setWebViewClient(PresseWebViewClient(context, provider))
            val attributes = attribs
            val str = if (attributes != null) attributes.content else null
            if (str != null) {
                webView.loadDataWithBaseURL(
                    "http://m.news.example/",
                    str,
                    "text/html",
                    "utf-8",
                    null
                )
                return
            }
            // Null content still loads an empty page, so any earlier page in the web view is
            // replaced.
            webView.loadDataWithBaseURL(
                "http://m.news.example/",
                "",
                "text/html",
                "utf-8",
                null
            )
        }
    }
}
