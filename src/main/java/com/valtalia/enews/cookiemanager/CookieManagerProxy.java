/*
 * java.net CookieManager that writes and reads cookies through the Android WebView cookie manager
 * rather than a local CookieStore, so network code that uses it as the default CookieHandler
 * shares cookies with WebViews.
 */
package com.valtalia.enews.cookiemanager;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class CookieManagerProxy extends CookieManager {
    /**
     * The WebView cookie manager singleton is fetched once, when the proxy is constructed.
     */
    private android.webkit.CookieManager mWebkitCookieManager = android.webkit.CookieManager.getInstance();

    @Override
    public void put(URI uri, Map<String, List<String>> headers) throws IOException {
        // A null uri or null headers are ignored here, whereas get throws IllegalArgumentException
        // for them.
        if (uri != null && headers != null) {
            String url = uri.toString();

            for (String headerKey : headers.keySet()) {
                // Header names are matched case-insensitively, and each value of Set-Cookie or
                // Set-Cookie2 is stored separately against the full URL string.
                if ("Set-Cookie".equalsIgnoreCase(headerKey) || "Set-Cookie2".equalsIgnoreCase(headerKey)) {
                    for (String headerValue : headers.get(headerKey)) {
                        mWebkitCookieManager.setCookie(url, headerValue);
                    }
                }
            }
        }
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
        // make sure our args are valid
        if (uri == null || headers == null) throw new IllegalArgumentException("Argument is null");

        // save our url once
        String url = uri.toString();

        // prepare our response
        Map<String, List<String>> res = new HashMap<String, List<String>>();

        // get the cookie
        String cookie = mWebkitCookieManager.getCookie(url);

        // return it
        if (cookie != null) res.put("Cookie", Arrays.asList(cookie));
        // With no cookie for the URL the map is empty; otherwise it has one Cookie entry holding
        // the complete cookie string.
        return res;
    }

    @Override
    public CookieStore getCookieStore() {
        // cookies live in the webkit cookie manager, not in a cookie store
        throw new UnsupportedOperationException();
    }
}
