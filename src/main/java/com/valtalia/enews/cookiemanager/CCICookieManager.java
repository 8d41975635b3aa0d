package com.valtalia.enews.cookiemanager;

import android.content.Context;
import android.webkit.CookieManager;

import java.net.CookieHandler;

/**
 * Installs a proxy as the default cookie handler so that cookies are shared between the
 * webview and the framework's network requests
 */
@Deprecated
public enum CCICookieManager {
    INSTANCE;

    public void init(Context context) {
        setupCookieManagerProxy(context);
    }

    /**
     * Makes java.net requests read and write cookies in the WebView's store, so both share one
     * session.
     */
    private void setupCookieManagerProxy(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieHandler.setDefault(new CookieManagerProxy());
    }

}
