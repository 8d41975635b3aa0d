/*
 * Shows a free-HTML block in a WebView. It sets the view's height from the item, adds a JavaScript
 * bridge named "AnalyticsWebInterface", enables JavaScript and loads the item's source URL. Links
 * containing "newsportal" open in ArticleActivity instead of inside the WebView. HTTP auth
 * challenges are answered through checkAndSetBasicAuthCredentials using the holder's credentials.
 */
package com.mirelia.viewholder

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.model.deepsea.HeadlinesRessort
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.ui.devoptions.DevOptionsViewModel
import com.mirelia.util.WebViewJavascriptInterface
import com.mirelia.util.checkAndSetBasicAuthCredentials
import kotlinx.coroutines.CoroutineScope

class FreeHTMLViewHolder(
    itemView: View,
    private val basicAuthCredentials: Pair<String, String>?,
    private val didomiManager: DidomiManager,
    private val coroutineScope: CoroutineScope
) : RecyclerView.ViewHolder(itemView) {

    val webView: WebView =
        itemView.findViewById(R.id.webview)

    @SuppressLint("SetJavaScriptEnabled")
    fun init(freeHTML: HeadlinesRessort.GalleryPosition.FreeHTML) {
        // The height comes from getHeightMultiplierAsDP, and the requestLayout call below makes
        // the new height take effect.
        webView.layoutParams.height = freeHTML.getHeightMultiplierAsDP()
        webView.addJavascriptInterface(
            WebViewJavascriptInterface(didomiManager, webView.context, coroutineScope),
            "AnalyticsWebInterface"
        )

        webView.requestLayout()
        // Needed for the page's scripts, and the added interface, to run.
        webView.settings.javaScriptEnabled = true
        val url = freeHTML.sourceURL
        // The preview step runs only when credentials exist and the URL is not blank.
        if (basicAuthCredentials != null && url.isNotBlank()) {
            DevOptionsViewModel.replaceUrlWithPreviewUrl(url)
        }
        webView.loadUrl(url)
        webView.webViewClient = object : WebViewClient() {
            // Both the request-based and the string-based overrides route to the same check. When
            // it returns false, the default behaviour from super decides.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return overrideUrlLoading(request?.url.toString())
                        || super.shouldOverrideUrlLoading(view, request)
            }
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null URL becomes an empty string, which never contains "newsportal", so it
                // falls through to super.
                return overrideUrlLoading(url ?: "")
                        || super.shouldOverrideUrlLoading(view, url)
            }
            private fun overrideUrlLoading(url: String): Boolean {
                // Any URL containing this substring is opened as an article, with the URL as the
                // intent data. Returning true stops the WebView from loading it itself.
                return if (url.contains("newsportal")) {
                    val intent = Intent(itemView.context, ArticleActivity::class.java)
                    intent.data = Uri.parse(url)
                    itemView.context.startActivity(intent)
                    true
                } else {
                    false
                }
            }
            // Passes the holder's possibly null credentials together with the challenge's host and
            // realm.
            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                checkAndSetBasicAuthCredentials(
                    view = view,
                    handler = handler,
                    host = host,
                    realm = realm,
                    basicAuthCredentials = basicAuthCredentials
                )
            }
        }
    }
}
