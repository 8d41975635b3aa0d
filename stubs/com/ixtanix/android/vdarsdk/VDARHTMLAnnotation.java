// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. An HTML annotation shown in a VDARWebView (the engine makes none).
package com.ixtanix.android.vdarsdk;

public class VDARHTMLAnnotation {
    private final VDARWebView webView;
    private final String internalBrowserPath;

    VDARHTMLAnnotation(VDARWebView webView, String internalBrowserPath) {
        this.webView = webView;
        this.internalBrowserPath = internalBrowserPath;
    }

    void playMovie(String url) {
        PlatformHelper.playMovie(url, internalBrowserPath, true, 0);
    }

    void evalAnnotationJS(String js) {
        webView.evaluateJavascript(js, null);
    }

    void openInternalURL(String url) {
        PlatformHelper.openURL(url, true, true, true, internalBrowserPath);
    }
}
