/*
 * Keeps link clicks out of the WebView. Shop URLs open in the app's WebViewActivity, URLs that
 * yield a nonzero article id open ArticleActivity, and any other URL goes to an external
 * ACTION_VIEW handler. HTTP basic-auth challenges are answered with credentials fetched from the
 * supplied lambda.
 */
package com.mirelia.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.mirelia.core.model.deepsea.Article
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.ui.webview.WebViewActivity

import timber.log.Timber

open class PresseWebViewClient(
    val context: Context,
    private val getBasicAuthCredentials: () -> Pair<String, String>?,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
    ): Boolean {
        // The check ignores case and matches anywhere in the string, so a URL that only contains
        // the shop address also lands here.
        if (url.contains("https://shop.mirelia.com/", true)) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).apply {
                    putExtra("com.mirelia.web.url", url)
                },
            )
            return true
        }
        val articleId = Article.parseArticleId(url)
        // A zero id counts as no id and falls through to the external handler.
        if (articleId != null && articleId != 0) {
            context.startActivity(
                Intent(context, ArticleActivity::class.java).apply {
                    putExtra("com.mirelia.articleId", articleId)
                },
            )
            return true
        } else {
            // Returning false when no activity can start lets the WebView load the URL itself.
            return try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                Timber.e(e, "ShouldOverrideUrlLoading exception")
                false
            }
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String,
    ) {
        // Credentials are fetched on every challenge, so new values from the lambda apply without
        // recreating the client; a null pair is passed on unchanged.
        checkAndSetBasicAuthCredentials(view, handler, host, realm, getBasicAuthCredentials())
    }
}
