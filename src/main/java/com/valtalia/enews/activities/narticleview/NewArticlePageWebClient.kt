/*
 * Handles navigation and page-load events for one article's WebView within an issue. Link requests
 * go through handleUrl, which consumes image-open links and asks the optional container to go full
 * screen for this article index. When the page finishes, scripts remove the fullscreen button,
 * show or destroy ads according to settings, and add the gallery overlay button for newer object
 * JSON. The client then sets mLoadingDone and notifies the container. Analytics fire only after
 * loading is done, and only for the issue's current article.
 */
package com.valtalia.enews.activities.narticleview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.valtalia.enews.activities.narticleview.mediafullscreen.ArticleViewComponentContainer
import com.valtalia.enews.manager.AnalyticsServiceManager
import com.valtalia.enews.model.Issue
import com.valtalia.enews.protocol.internal.InternalURLHandler
import com.valtalia.enews.settings.CCISettingsManager

class NewArticlePageWebClient(
    private val mIssue: Issue,
    private val mArticleIndex: Int,
    private var mArticleViewComponentContainer: ArticleViewComponentContainer? = null
) : WebViewClient() {
    /**
     * Set only in onPageFinished; it keeps the view from being tracked before its page has loaded.
     */
    private var mLoadingDone = false

    constructor(
        issue: Issue,
        pArticleIndex: Int
    ) : this(
        issue,
        pArticleIndex,
        null
    )

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleUrl(view, request?.url)
    }

    private fun handleUrl(view: WebView?, requestUrl: Uri?): Boolean {

        if (InternalURLHandler.isCciOpenImageUrl(requestUrl.toString())) {
            mArticleViewComponentContainer?.requestStartingFullScreen(mArticleIndex)

            // the URL is handled here, the WebView does not load it
            return true
        }
        // Returning false lets the WebView load every other URL itself.
        return false
    }

    override fun onPageFinished(view: WebView, url: String) {
        view.loadUrl("javascript:var div = document.getElementById('FullscreenBtn');if (div) { div.parentNode.removeChild(div);}")

        // Throws if the embed kit settings are null, because of the non-null assertion.
        val cciEmbedKitSettings = CCISettingsManager.INSTANCE.cciEmbedKitSettings!!

        if (cciEmbedKitSettings.isEnableAds) {
            view.evaluateJavascript("javascript:displayAds()", null)
        } else {
            view.evaluateJavascript("javascript:destroyAds()", null)
        }

        // For example, version 7.5 skips the gallery button, while 8.0 shows it.
        if (mIssue.getCciObjectsJsonVersion() >= 8.0) {
            view.evaluateJavascript("javascript:showImageGalleryOverlayButton()", null)
        }

        mLoadingDone = true

        mArticleViewComponentContainer?.onFinishLoadingArticleComponent(mArticleIndex)
    }

    private fun notifyToAnalyticsService() {
        val currentArticle = mIssue.getCurrentArticle()

        if (currentArticle == null || currentArticle.index != mArticleIndex) {
            // only the currently selected article is reported to the analytics service
            return
        }

        // notify analytics service that we finished loading
        val description = String.format(
            "%s %s", "ArticleView",
            mIssue.getArticleStatisticsDescription(currentArticle)
        )
        AnalyticsServiceManager.INSTANCE.trackArticleView(
            description
        )
    }

    fun notifyAnalyticsServiceForSelectedArticleView() {
        if (mLoadingDone) {
            notifyToAnalyticsService()
        }
    }
}
