/*
 * WebViewClient whose onPageFinished only calls the superclass and adds no behavior.
 */
package com.valtalia.enews.cookiemanager;

import android.webkit.WebView;
import android.webkit.WebViewClient;

@Deprecated
public class CookieManagerWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
