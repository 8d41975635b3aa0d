/*
 * Activity that shows one page in an embedded WebView. It reads the URL from the launching intent,
 * turns on JavaScript, DOM storage and wide-viewport settings, then loads the page.
 */
package com.selmemex.mobilesdk.ui.activity

import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.binding.WebViewScreenBinding

class WebViewScreen : AppCompatActivity() {

	private lateinit var viewBinding: WebViewScreenBinding

	private lateinit var pageUrl: String

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewBinding = WebViewScreenBinding.inflate(layoutInflater)
		setContentView(viewBinding.root)
		// The introductions URL is preferred, and if it is absent the privacy URL must be present
		// or this throws; with a null intent pageUrl is never set, so loadPage fails on the
		// uninitialized property.
		intent?.let { intent: Intent ->
			pageUrl = intent.getStringExtra("introductions_url") ?: intent.getStringExtra("privacy_url")!!
		}
		configureWebView()
		loadPage(pageUrl)
	}

	private fun configureWebView() {
		// Setting a plain WebViewClient makes the WebView load followed links itself instead of
		// handing them to another app.
		viewBinding.webView.webViewClient = WebViewClient()
		viewBinding.webView.settings.javaScriptEnabled = true
		viewBinding.webView.settings.loadWithOverviewMode = true
		viewBinding.webView.settings.useWideViewPort = true
		viewBinding.webView.settings.domStorageEnabled = true
	}

	private fun loadPage(pageUrl: String) {
		viewBinding.webView.loadUrl(pageUrl)
	}
}
