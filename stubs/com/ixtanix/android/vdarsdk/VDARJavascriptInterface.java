// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. The JavaScript bridge ("vdarsdk") of an annotation's web view. The engine stand-in makes no annotation,
// so the bridge offers the page nothing to call.
package com.ixtanix.android.vdarsdk;

class VDARJavascriptInterface {
    private final VDARWebView webView;

    VDARJavascriptInterface(VDARWebView webView) {
        this.webView = webView;
    }
}
