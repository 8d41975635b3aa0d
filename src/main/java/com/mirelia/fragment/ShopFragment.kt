/*
 * Shows the shop web page in a WebView built in code, with JavaScript on and a
 * WebViewJavascriptInterface exposed to the page under the name "AnalyticsWebInterface". Link
 * clicks are split by isShopUrl: links with the same scheme and host as the shop_url resource load
 * in this view, and any other link goes to an external app through ACTION_VIEW. The host activity
 * sets the action bar title through the RessortFragmentListener captured in onAttach, and can call
 * canGoBack to step back through WebView history before leaving the screen.
 */
package com.mirelia.fragment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.lifecycleScope

import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.R
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.util.WebViewJavascriptInterface

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

@AndroidEntryPoint
class ShopFragment : Hilt_ShopFragment() {

    /**
     * The as? cast yields null when the host does not implement RessortFragmentListener, so the
     * title update in onCreateView is then skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? RessortFragmentListener
    }

    var listener: RessortFragmentListener? = null

    @Inject
    lateinit var coreBaseUtils: CoreBaseUtils

    @Inject
    lateinit var didomiManager: DidomiManager

    private val disposable = CompositeDisposable()

    var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing arguments bundle or key passes a null title to setActionbarTitle.
        val title = arguments?.getString("com.mirelia.main.title")
        listener?.setActionbarTitle(title)
        webView = WebView(requireContext()).apply {
            settings?.javaScriptEnabled = true
        }
        // The interface receives this fragment's lifecycleScope, which is cancelled when the
        // fragment is destroyed.
        webView?.addJavascriptInterface(
            WebViewJavascriptInterface(didomiManager, inflater.context, lifecycleScope),
            "AnalyticsWebInterface"
        )

        // The first load starts before the client below is set, and only later navigations pass
        // through shouldOverrideUrlLoading.
        webView?.loadUrl(getString(R.string.shop_url))
        // Keep shop navigation inside this WebView, open other links externally
        webView?.webViewClient = object : WebViewClient() {
            // Returning true in every branch means the WebView never navigates on its own: a null
            // url is dropped, a shop url is loaded explicitly, and any other url is handed to an
            // external app while the view stays on its current page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url == null) return true
                if (isShopUrl(url)) {
                    view.loadUrl(url)
                } else {
                    try {
                        // When no installed app handles the link, the exception is swallowed and
                        // the click has no effect.
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // no app available to handle this link
                    }
                }
                return true
            }
        }

        coreBaseUtils.checkInternetConnection(com.mirelia.R.string.no_internet_extern_link, requireContext())

        setHasOptionsMenu(true)
        return webView
    }

    private fun isShopUrl(url: String): Boolean {
        val shopUri = Uri.parse(getString(R.string.shop_url))
        val shopHost = shopUri.host ?: return false
        val uri = Uri.parse(url)
        return uri.scheme.equals(shopUri.scheme, ignoreCase = true) &&
            uri.host.equals(shopHost, ignoreCase = true)
    }

    /**
     * Despite the name, this also goes back one page when history exists; false tells the caller
     * to handle back itself.
     */
    fun canGoBack(): Boolean {
        return if (webView?.canGoBack() == true) {
            webView?.goBack()
            true
        } else false
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(com.mirelia.R.menu.menu_shop, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            com.mirelia.R.id.action_open -> {
                // Falls back to the configured shop_url when the WebView has no current page.
                val url = webView?.url ?: getString(R.string.shop_url)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                true
            }
            else -> false
        }
}
