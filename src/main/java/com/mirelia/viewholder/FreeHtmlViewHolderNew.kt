/*
 * Renders an HTML content item in one of two ways. If the markup carries a data-composer id, a
 * freshly inflated WebView and that id are handed to loadComposerExperience. Otherwise the consent
 * utility checks the item's consent details first. On success, and only if checkPreload returns
 * true, initWebView builds a WebView, matches its force-dark setting to the app's night mode,
 * installs the JavaScript bridge and client, and loads the markup. The base URL depends on whether
 * basic-auth credentials exist. The container is emptied on each bind so a recycled holder does
 * not keep an old WebView.
 */
package com.mirelia.viewholder

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.LayoutInflater
import android.webkit.WebView
import androidx.core.view.children
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.mirelia.R
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.databinding.HeadlinesItemHtmlBinding
import com.mirelia.databinding.HeadlinesItemHtmlWebviewBinding
import com.mirelia.util.BaseUtils
import com.mirelia.util.PresseWebViewClient
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.util.WebViewJavascriptInterface
import com.mirelia.views.parallax.AbstractRecyclerViewHolder
import kotlinx.coroutines.CoroutineScope

class FreeHtmlViewHolderNew(
    private val binding: HeadlinesItemHtmlBinding,
    private val webViewConsentUtil: WebViewConsentUtil?,
    private val basicAuthCredentials: Pair<String, String>?,
    private val didomiManager: DidomiManager,
    private val coroutineScope: CoroutineScope
) : AbstractRecyclerViewHolder(binding.root) {

    fun setViewholderContent(
        contentItem: IContentItem,
        checkPreload: () -> Boolean,
        loadComposerExperience: (String, WebView) -> Unit
    ) {
        // The id is the text between `data-composer id="` and the next quote; for example, `<div
        // data-composer id="abc">` gives "abc". If "data-composer" is present but `id="` never
        // follows it, substringAfter returns the whole markup and substringBefore cuts it at its
        // first quote.
        val docId = if(contentItem.freehtml?.contains("data-composer") == true) {
            contentItem.freehtml?.substringAfter("data-composer id=\"")?.substringBefore("\"")
        } else {
            null
        }
        // Cleared before either path, so a rebind never stacks views in the container.
        binding.htmlContainer.removeAllViews()

        // composer experience
        if (docId != null) {
            // Inflated with attachToRoot false, so the WebView is added to the container
            // explicitly on the next lines.
            val bindingParent = HeadlinesItemHtmlWebviewBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.htmlContainer,
                false
            )
            val webView = bindingParent.htmlWebView
            binding.htmlContainer.addView(webView)
            loadComposerExperience(docId, webView)
            // traditional webview experience
        } else {
            // The cast requires every non-composer item to be a ContentItem; any other
            // IContentItem type throws ClassCastException. When webViewConsentUtil is null, this
            // path shows nothing.
            webViewConsentUtil?.checkConsent(
                (contentItem as ContentItem).consentDetails,
                binding.htmlContainer,
                onSuccess = {
                    if (checkPreload()) {
                        initWebView(contentItem)
                    }
                },
                clearContainer = {
                    // Remove webview and overlays
                    binding.htmlContainer.children.toList().forEach {
                        // Only the WebView and the views tagged as a consent overlay or a running
                        // consent check are removed; other children stay. toList copies the
                        // children first, so removing views does not disturb the iteration.
                        if (it.id == R.id.htmlWebView
                            || it.tag == "consentOverlay" || it.tag == "consentCheckRunning"
                        ) {
                            binding.htmlContainer.removeView(it)
                        }
                    }
                }
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    internal fun initWebView(contentItem: IContentItem) {
        val bindingParent = HeadlinesItemHtmlWebviewBinding.inflate(
            LayoutInflater.from(itemView.context),
            binding.htmlContainer,
            false
        )
        val webView = bindingParent.htmlWebView
        // Force-dark is set only where the feature is supported. NO and UNDEFINED turn it off, YES
        // turns it on, and any other value leaves the WebView default.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            when (BaseUtils.isDarkmode(itemView.context)) {
                Configuration.UI_MODE_NIGHT_NO,
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                }

                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }

                else -> Unit
            }
        }
        webView.settings.javaScriptEnabled = true
        // Lets the WebView take part in nested scrolling with its parent views.
        webView.isNestedScrollingEnabled = true
        webView.addJavascriptInterface(
            WebViewJavascriptInterface(didomiManager, itemView.context, coroutineScope),
            "AnalyticsWebInterface"
        )
        // Fully transparent, so the container shows through behind the page content.
        webView.setBackgroundColor(
            0x00000000
        )
        // A null freehtml loads nothing, but the empty WebView is still added below.
        contentItem.freehtml?.let {
            // With credentials present, the preview host becomes the base URL that relative links
            // in the markup resolve against. MIME type, encoding and history URL are null, leaving
            // the WebView defaults.
            webView.loadDataWithBaseURL(
                if (basicAuthCredentials != null) "https://preview.newsportal.example/" else "https://www.newsportal.example",
                it,
                null,
                null,
                null
            )
        }
        // The client receives a supplier for the credentials rather than the value itself.
        webView.webViewClient = PresseWebViewClient(
            context = itemView.context,
            getBasicAuthCredentials = { basicAuthCredentials }
        )
        // Added last, after its settings, content and client are in place.
        binding.htmlContainer.addView(webView)
    }
}
