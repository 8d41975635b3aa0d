/*
 * Decides what happens to each URL a page WebView tries to open, and injects the page-side
 * JavaScript once loading finishes. Callback URLs are handled in place: loading-finished, go to
 * page, share, toggle the menu bar, open an article, or hand the URL to an external app; anything
 * else loads normally. The first onPageFinished reports a page view to analytics and then scripts
 * the page so it sends pixel ratio, SVG polygon areas and click positions to the `app` object.
 * shown() and hidden() record visibility, and once loading has finished they pass it to the page
 * and its embedded objects. onScaleChanged keeps zoom relative to the first scale seen.
 */
package com.valtalia.enews.activities.pageview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;
import com.valtalia.enews.activities.pageview.digital.span.DigitalWebView;
import com.valtalia.enews.cookiemanager.CookieManagerWebViewClient;
import com.valtalia.enews.manager.AnalyticsServiceManager;
import com.valtalia.enews.manager.CCIArticleManager;
import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.protocol.internal.InternalURLHandler;
import com.valtalia.enews.protocol.social.SocialSharer;
import com.valtalia.enews.reader.IReaderView;
import com.valtalia.enews.settings.CCISettingsManager;

import java.lang.ref.WeakReference;

public class PageWebViewClient extends CookieManagerWebViewClient {

    private static final String TAG = PageWebViewClient.class.getCanonicalName();
    /**
     * Weak, so the client does not keep the activity alive; it is dereferenced again at every use.
     */
    private final WeakReference<Activity> activityWeakRef;
    private final Issue issue;
    /**
     * Set true by the first onPageFinished. Until then analytics re-reports and
     * pageShown/pageHidden calls are skipped.
     */
    public boolean finished;
    private View overlay;
    private View preview;
    /**
     * Boolean rather than boolean, so null can mean neither shown() nor hidden() has been called
     * yet; updateShownStatus then sends nothing and the visibility event reports Hidden.
     */
    private Boolean shown;
    /**
     * Scale from the first onScaleChanged. For example, a first newScale of 2.0 gives an
     * initialZoomFactor of 2.0 and a zoomFactor of 1.0; a later 3.0 gives a zoomFactor of 1.5.
     */
    private float initialZoomFactor = 1.0f;
    /**
     * Assigned in onPageFinished, so shown() and hidden() only touch it once finished is true.
     */
    private DigitalWebView webView;
    private boolean hasReceivedInitialZoomFactor;
    private float zoomFactor = 1.0f;
    private PhysicalIssue mPhysicalIssue;
    private int mIndex;

    public PageWebViewClient(WeakReference<Activity> activityWeakRef, PhysicalIssue physicalIssue, int index) {
        this.activityWeakRef = activityWeakRef;
        this.mPhysicalIssue = physicalIssue;
        this.issue = physicalIssue.getIssue();
        this.mIndex = index;
    }

    /**
     * Both overloads funnel into handleUrl, so request-based and string-based callbacks behave the
     * same.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return handleUrl(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String value) {
        return handleUrl(view, value);
    }

    /**
     * Returning true stops the WebView from loading the URL, and false lets it load. The internal
     * callback checks run before isExternalUrl, so callback URLs never reach the external-app
     * branch. Any request hides the preview.
     */
    private boolean handleUrl(WebView view, String value) {
        Uri uri = Uri.parse(value);
        Log.d(TAG, "requested url from page web view:" + value);

        // Nulled after hiding, so the preview is hidden only on the first request.
        if (preview != null) {
            preview.setVisibility(View.GONE);
            preview = null;
        }

        // Hides the loading overlay once, then tells embedded objects the current visibility.
        if (InternalURLHandler.isCciLoadingFinishedUrl(value)) {
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
                overlay = null;
            }

            dispatchVisibilityEventForWebView(view);
        } else if (InternalURLHandler.isCciGoToPageUrl(value)) {
            handleGoToPageRequest(value);
        } else if (InternalURLHandler.isCciShareUrl(value)) {
            SocialSharer socialSharer = new SocialSharer(value);
            socialSharer.share(activityWeakRef.get(), issue);
            return true;
        } else if (InternalURLHandler.isCciShowTopBar(value)) {
            if (activityWeakRef.get() instanceof IReaderView) {
                ((IReaderView) activityWeakRef.get()).toggleScrubberAndMenubar();
            }
            return true;
        } else if (InternalURLHandler.isCciArticleTouchUrl(value)) {
            handleGoToArticleRequest(value);
            return true;
        } else if (InternalURLHandler.isExternalUrl(uri)) {
            handleExternalUrlRequest(uri);
            return true;
        } else {
            return false;
        }
        // Reached only by the loading-finished and go-to-page branches.
        return true;
    }

    /**
     * Prefers the physical issue's interstitial page over the issue's current page, and passes
     * whether the activity is in portrait.
     */
    private void notifyToAnalyticsService() {
        Page selectedPage = mPhysicalIssue.getInterstitialPage();
        if (selectedPage == null) {
            selectedPage = issue.getCurrentPage();
        }
        Log.d(TAG,"page Index : " + selectedPage.getIndex());
        AnalyticsServiceManager.INSTANCE.trackPageView(selectedPage.getIndex(), issue.getPageStatisticsDescription(selectedPage),
                activityWeakRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Re-sends the page view on demand. It does nothing before the first load, because
     * onPageFinished sends that first report itself.
     */
    public void notifyAnalyticsServiceForSelectedPageView() {
        if (finished) {
            notifyToAnalyticsService();
        }
    }

    /**
     * Later calls, such as after a reload, skip analytics but inject every script again.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        webView = ((DigitalWebView) view);
        if (!finished) {
            notifyToAnalyticsService();
        }

        finished = true;

        // Fetch the device pixel density
        webView.loadUrl("javascript:app.setPixelRatio(window.devicePixelRatio)");
        //Extract all polygons which is available in current page
        webView.loadUrl("javascript:var i, p, el, els, boxes = [];" +
                "els = document.getElementsByTagName('polygon');" +
                "for (i = 0; i < els.length; i++) {" +
                "el = els.item(i);" +
                "p = getPos(el);" +
                "boxes.push({" +
                "target: el.getAttribute('onclick')," +
                "viewBox:el.parentNode.getAttribute('viewBox')," +
                "points:el.getAttribute('points')" +
                "});" +
                "};" +
                "app.setSVGBoxes(JSON.stringify(boxes));");
        // Reports each click's page coordinates together with the container's current size, so the
        // receiver can scale them.
        webView.loadUrl("javascript:document.getElementById('pagecontainer').addEventListener('click', function(e){ app.clickEvent(JSON.stringify({ x: e.pageX, y: e.pageY, width: document.getElementById('pagecontainer').offsetWidth, height: document.getElementById('pagecontainer').offsetHeight }));})");

        // On digital issues, taps on 'page', or on 'page-left' and 'page-right' when 'page' is
        // absent, are swallowed. Each tap briefly attaches an object element whose data is the
        // cci-callback showTopBar URL.
        if (issue.isDigital()) {
            String js = "javascript:" +
                    "(function() {" +
                    "if (document.getElementById('page')) {" +
                    "var page = document.getElementById('page');" +
                    "page.style.webkitTapHighlightColor = 'transparent';" +
                    "page.addEventListener('click', function showMenuBar(e) {" +
                    "e.preventDefault();" +
                    "e.stopPropagation();" +
                    "var object = document.createElement('object');" +
                    "object.setAttribute('data', 'cci-callback://showTopBar.cci');" +
                    "document.documentElement.appendChild(object);" +
                    "object.parentNode.removeChild(object);" +
                    "object = null;" +
                    "return false;" +
                    "});" +
                    "}else {" +
                    "var pageLeft = document.getElementById('page-left');" +
                    "var pageRight = document.getElementById('page-right');" +
                    "pageLeft.style.webkitTapHighlightColor = 'transparent';" +
                    "pageRight.style.webkitTapHighlightColor = 'transparent';" +
                    "pageLeft.addEventListener('click', function showMenuBar(e) {" +
                    "e.preventDefault();" +
                    "e.stopPropagation();" +
                    "var object = document.createElement('object');" +
                    "object.setAttribute('data', 'cci-callback://showTopBar.cci');" +
                    "document.documentElement.appendChild(object);" +
                    "object.parentNode.removeChild(object);" +
                    "object = null;" +
                    "return false;" +
                    "});" +
                    "pageRight.addEventListener('click', function showMenuBar(e) {" +
                    "e.preventDefault();" +
                    "e.stopPropagation();" +
                    "var object = document.createElement('object');" +
                    "object.setAttribute('data', 'cci-callback://showTopBar.cci');" +
                    "document.documentElement.appendChild(object);" +
                    "object.parentNode.removeChild(object);" +
                    "object = null;" +
                    "return false;" +
                    "});" +
                    "}" +
                    "}());";
            webView.loadUrl(js);
        }

        // Replays a shown() or hidden() that arrived before loading finished, since those skipped
        // the page calls while finished was false.
        updateShownStatus();
        // The fit mode comes from the embed settings each time a page finishes loading.
        webView.evaluateJavascript(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth() ? "javascript:fitToWidth()" : "javascript:fitToHeight()", null);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        if (!hasReceivedInitialZoomFactor) {
            hasReceivedInitialZoomFactor = true;
            initialZoomFactor = newScale;
        }
        // Always relative to the first scale, so zoomFactor is 1.0 at the initial zoom.
        zoomFactor = newScale / initialZoomFactor;
    }

    public void hidden() {
        shown = false;
        // Unlike shown(), this also requires webView.isInWindow() to return true.
        if (finished && webView.isInWindow()) {
            webView.loadUrl("javascript:pageHidden()");
            dispatchVisibilityEventForWebView(webView);
        }
    }

    public void shown() {
        shown = true;
        if (finished) {
            webView.loadUrl("javascript:pageShown()");
            dispatchVisibilityEventForWebView(webView);
        }
    }

    /**
     * Notifies the documents of the embedded objects about the page's visibility through a custom JS event.
     */
    private void dispatchVisibilityEventForWebView(WebView webView) {
        // A null shown counts as Hidden.
        String visibility = shown != null && shown ? "Visible" : "Hidden";
        // For example, shown true builds the event 'cci-visibilitychangeVisible' and dispatches it
        // into the content document of every object element.
        String js = String.format("(function() {" +
                "   var event = new CustomEvent('cci-visibilitychange%s', { 'bubbles': true, 'cancelable': true });" +
                "   var elements = document.getElementsByTagName('object');" +
                "   for (var i = 0; i < elements.length; i++) {" +
                "      elements[i].contentDocument.dispatchEvent(event);" +
                "   }" +
                "}())", visibility);
        Log.d(TAG, "dispatchVisibilityEventForWebView with js: " + js);
        webView.loadUrl("javascript:" + js.toString());
    }

    public float getZoomFactor() {
        return zoomFactor;
    }

    private void handleGoToPageRequest(String value) {
        String pageId = InternalURLHandler.pageIdInCallback(value);
        // Ignored when no page id can be parsed or the activity is gone or is not a reader view.
        if (pageId != null && activityWeakRef.get() instanceof IReaderView) {
            ((IReaderView) activityWeakRef.get()).gotoPage(pageId);
        }
    }

    public void handleGoToArticleRequest(String value) {
        String articleId = InternalURLHandler.articleIdInCallback(value);
        Article article = issue.getArticle(articleId);

        // Both the id and the issue's article must exist. For non-digital issues the article must
        // also be in the CCI article JSON model, otherwise nothing happens.
        if (articleId != null && article != null) {
            if (!(issue.isDigital()) &&
                    (issue.getCCIArticleJsonModel().getCCIArticleModelById(articleId) == null)) {
                return;
            }

            // The current article and the last-selected info are set before the article view
            // opens.
            issue.setCurrentArticle(issue.getArticle(articleId));
            CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(articleId);
            if (activityWeakRef.get() instanceof IReaderView) {
                ((IReaderView) activityWeakRef.get()).showArticleView(true, true);
            }
        }
    }

    public void handleExternalUrlRequest(Uri uri) {
        // ACTION_VIEW lets the system pick an app for the URI.
        activityWeakRef.get().startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Sends nothing while shown is null, i.e. before either visibility call.
     */
    private void updateShownStatus() {
        if (shown == null) {
            return;
        }

        if (shown) {
            webView.loadUrl("javascript:pageShown()");
        } else {
            webView.loadUrl("javascript:pageHidden()");
        }
    }

    public void setOverlay(View overlay) {
        this.overlay = overlay;
    }

    public void setPreview(View preview) {
        this.preview = preview;
    }

    private int getDelay() {
        // Returns 250 for digital issues and 700 otherwise.
        return issue.isDigital() ? 250 : 700;
    }

    public float getInitialZoomFactor() {
        return initialZoomFactor;
    }
}
