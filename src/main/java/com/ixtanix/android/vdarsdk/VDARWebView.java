package com.ixtanix.android.vdarsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.net.URL;

/**
 * WebView used for internal browsing inside the VDAR SDK
 */
public class VDARWebView extends WebView {

    private final static String TAG = "VDARWebView";
    private boolean firstPageOpened = false;

    //webview client passed by the user of the API
    private WebViewClient externalWebClient = null;

    //path of the webpage we are browsing, used to integrate p4p files in the URL
    private String internalBrowserPath;

    //holds the annotation on which the webview is used for displaying, may be null
    private VDARHTMLAnnotation htmlAnnot = null;

    /**
     * Creates a new browser
     *
     * @param context current Android context
     */
    public VDARWebView(Intent parameters, Context context) {
        super(context);

        try {
            CookieSyncManager.getInstance();
        } catch (Exception e) {
            // No instance yet, create and start it
            CookieSyncManager.createInstance(context.getApplicationContext());
            CookieSyncManager.getInstance().startSync();
        }

        if (parameters != null && parameters.getExtras() != null) {
            internalBrowserPath = parameters.getExtras().getString("internalBrowserPath");
        } else {
            internalBrowserPath = "";
        }

        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setScrollbarFadingEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setSupportZoom(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setAllowFileAccessFromFileURLs(true);
        getSettings().setAllowUniversalAccessFromFileURLs(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        File f = new File(PlatformHelper.getCachePathForModel(null) + "/appCache");
        if (!f.exists()) {
            f.mkdirs();
        }

        getSettings().setDatabaseEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setAppCachePath(f.getAbsolutePath());
        getSettings().setDomStorageEnabled(true);


        addJavascriptInterface(new VDARJavascriptInterface(this), "vdarsdk");
        clearSslPreferences();

        //intercept downloads of PDF to open them
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if ("application/pdf".equals(mimetype)) {
                    VDARWebView.this.stopLoading();

                    PlatformHelper.openPDF(url, VDARWebView.this.internalBrowserPath);

                    if (!firstPageOpened) closeBrowser();
                    firstPageOpened = true;
                }
            }
        });

        super.setWebViewClient(new InternalCustomWebViewClient());
    }

    /**
     * Checks if the URL is to be updated (http call) or is to be fixed (path of a local PDF)
     *
     * @param url                           URL to check
     * @param applyUrlReplacementAndLoading (true if URL replacements should be applied and given URL
     *                                      loaded into the WebView).
     * @return New updated URL
     */
    public String checkUpdateURLAndLayout(String url, Boolean applyUrlReplacementAndLoading) {
        if (url == null) return null;

        if (url.length() > 8 && url.toLowerCase().substring(0, 8).equals("external")) {

            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }

            final String newURL = url.substring(8);
            final Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newURL));
            VDARSDKController.getAndroidActivity().startActivity(newIntent);
            return null;
        } else if (url.length() > 8 && url.toLowerCase().substring(0, 8).equals("js-frame")) {
            VDARSDKController.log(Log.VERBOSE, TAG, "JS call successfully aborted by browser");
            return null;
        }


        URL urlObject = null;
        try {
            urlObject = new URL(url);
        } catch (Exception e) {
            //illegal URL or only path info
            Log.w(TAG, "Error creating URL object", e);
        }

        if (urlObject == null) {
            try {
                //we try to add path (P4P container)
                url = "file://" + internalBrowserPath + "/" + url;
                new URL(url);

                final String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));

                if ("application/pdf".equals(mimetype)) {
                    PlatformHelper.openPDF(url, internalBrowserPath);

                    if (!firstPageOpened) closeBrowser();
                    firstPageOpened = true;

                    return null;
                }
            } catch (Exception e) {
                //illegal URL or only path info
                Log.w(TAG, "Error creating file URL object", e);
            }
        }

        // Only the SDK's own pages, the files under its browser path, reach the bridge
        if (url.startsWith("file://" + internalBrowserPath + "/")) {
            addJavascriptInterface(new VDARJavascriptInterface(this), "vdarsdk");
        } else {
            removeJavascriptInterface("vdarsdk");
        }

        if (applyUrlReplacementAndLoading == true) {
            loadUrl(url);
        }
        return url;
    }


    private class InternalCustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            checkUpdateURLAndLayout(url, true);

            if (externalWebClient != null)
                return externalWebClient.shouldOverrideUrlLoading(view, url);
            else
                return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String jsToInject = "window.vdarsdkcallbacks_android=[];" +
                    "vdarsdk.getPhoneLanguage = function(callback) {window.vdarsdkcallbacks_android.push(callback); vdarsdk.getPhoneLanguageCallbackString('window.vdarsdkcallbacks_android['+(window.vdarsdkcallbacks_android.length-1)+']');};" +
                    "vdarsdk.getUserLocalization = function(callback) {window.vdarsdkcallbacks_android.push(callback); vdarsdk.getUserLocalizationCallbackString('window.vdarsdkcallbacks_android['+(window.vdarsdkcallbacks_android.length-1)+']');};";
            executeJS(jsToInject);

            firstPageOpened = true;

            if (VDARWebView.this.externalWebClient != null)
                VDARWebView.this.externalWebClient.onPageFinished(view, url);
            else
                super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (VDARWebView.this.externalWebClient != null)
                VDARWebView.this.externalWebClient.onPageStarted(view, url, favicon);
            else
                super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (VDARWebView.this.externalWebClient != null)
                VDARWebView.this.externalWebClient.onReceivedError(view, errorCode, description, failingUrl);
            else
                super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Replaces default WebViewClient class. The WebView class only allow to set one variable
     *
     * @param client WebView client to set
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        externalWebClient = client;
    }

    /**
     * Starts playing a movie
     *
     * @param urlStr URL to play. If webview is associated with an HTML annotation,
     *               use the HTML annotation API instead.
     */
    public void playMovie(final String urlStr) {
        if (this.htmlAnnot != null) {
            this.htmlAnnot.playMovie(urlStr);
        } else {
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                VDARSDKController.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlatformHelper.playMovie(urlStr, internalBrowserPath, true, 0);
                    }
                });
            } else {
                PlatformHelper.playMovie(urlStr, internalBrowserPath, true, 0);
            }
        }
    }

    public VDARWebView(Context context, AttributeSet set) {
        this(null, context);
    }

    public VDARWebView(Context context) {
        this(null, context);
    }

    VDARWebView(Context context, VDARHTMLAnnotation htmlAnnotation) {
        this(null, context);
        this.htmlAnnot = htmlAnnotation;
    }

    void evalAnnotationJS(String js) {
        if (this.htmlAnnot != null)
            this.htmlAnnot.evalAnnotationJS(js);
    }

    void openInternalURL(final String url) {
        if (this.htmlAnnot != null)
            this.htmlAnnot.openInternalURL(url);
        else {
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                VDARSDKController.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlatformHelper.openURL(url, true, true, true, internalBrowserPath);
                    }
                });
            } else {
                PlatformHelper.openURL(url, true, true, true, internalBrowserPath);
            }
        }
    }

    /**
     * Asynchronously execute the given JS code
     *
     * @param js Javascript code to execute
     */
    public void executeJS(final String js) {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, null);
            }
        };
        // Execute script on UI thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Already in the UI thread runnable can be run inline
            r.run();
        } else {
            // We must move script execution onto the UI thread
            post(r);
        }
    }

    @Override
    public void destroy() {
        removeJavascriptInterface("vdarsdk");
        CookieSyncManager.getInstance().sync();
        super.destroy();
    }

    /**
     * Closes the current browser window if it was open with the VDARSDK
     */
    public void closeBrowser() {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                if (htmlAnnot == null) {
                    removeJavascriptInterface("vdarsdk");
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        };
        // Execute on UI thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Already in the UI thread runnable can be run inline
            r.run();
        } else {
            // We must move execution onto the UI thread
            post(r);
        }
    }

}
