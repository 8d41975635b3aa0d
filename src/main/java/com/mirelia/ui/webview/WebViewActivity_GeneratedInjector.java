/*
 * Declares the one method that takes a WebViewActivity so that its dependencies can be injected.
 */
package com.mirelia.ui.webview;

public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
