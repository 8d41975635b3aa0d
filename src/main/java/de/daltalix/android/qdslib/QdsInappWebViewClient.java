/*
 * A WebViewClient that keeps the context passed in and otherwise uses WebViewClient's default
 * handling.
 */
package de.daltalix.android.qdslib;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the survey invitation: pages and the invitation script load inside the WebView.
 */
public class QdsInappWebViewClient extends WebViewClient {

    private final Context context;

    public QdsInappWebViewClient(Context context) {
        this.context = context;
    }
}
