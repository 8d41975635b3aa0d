/*
 * Declares the single hook that fills the injected fields of a WebViewRedirectActivity.
 */
package com.mirelia.activities;

public interface WebViewRedirectActivity_GeneratedInjector {
  void injectWebViewRedirectActivity(WebViewRedirectActivity webViewRedirectActivity);
}
