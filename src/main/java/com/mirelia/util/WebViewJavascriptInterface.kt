/*
 * Exposes methods that JavaScript in a WebView can call through @JavascriptInterface. They send
 * analytics events and user properties to Firebase, pass consent requests to the consent manager,
 * and start app screens by Intent. Event parameters arrive as a JSON string and go through
 * bundleFromJson before logging. setConsent is the only asynchronous path: it launches on the
 * supplied scope and collects flows from the manager. The other methods start activities directly
 * from the held context.
 */
package com.mirelia.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.mirelia.activities.WebViewRedirectActivity
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.model.deepsea.Article
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.ui.webview.WebViewActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class WebViewJavascriptInterface(
    private val didomiManager: DidomiManager,
    private val context: Context,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Resolved on the first logEvent or setUserProperty call, so constructing the bridge does not
     * touch Firebase.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        Firebase.analytics
    }

    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        // Empty or malformed JSON still yields an empty Bundle, so the event is logged without
        // parameters rather than dropped.
        val bundle = bundleFromJson(jsonParams)
        firebaseAnalytics.logEvent(name, bundle)
    }


    @JavascriptInterface
    fun setUserProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    @JavascriptInterface
    fun setConsent(
        json: String
    ) {
        // Reads vendorId and purposes from the JSON; a null purposes list is passed as an empty
        // list in every manager call below.
        val consentDetails = Gson().fromJson(
            json,
            Article.ConsentDetails::class.java
        )
        coroutineScope.launch {
            // For each emitted known flag, flatMapMerge asks whether the purposes are allowed, or
            // emits false when consent is unknown, and pairs both flags. Example: known=true,
            // allowed=false calls giveConsent; known=false never does.
            didomiManager.isConsentKnown(consentDetails.vendorId, consentDetails.purposes ?: emptyList())
                .flatMapMerge { isConsentKnown ->
                    (if (isConsentKnown && consentDetails != null) {
                        didomiManager.isPurposesForVendorAllowed(consentDetails.vendorId, consentDetails.purposes ?: emptyList())
                    } else  flowOf(false) ).map { isAllowed -> Pair(isConsentKnown, isAllowed) }
                }
                .collect { (isKnown, isAllowed) ->
                    if(isKnown && !isAllowed) { // consent state is known but these purposes are not yet allowed
                        didomiManager.giveConsent(consentDetails.vendorId, consentDetails.purposes ?: emptyList())
                    }
                }
        }
    }

    @JavascriptInterface
    fun openArticle(id: String) {
        // Only all-digit ids open an article: "123" becomes the Int extra 123, while "-5", "12a"
        // or an empty string start nothing.
        if(StringUtils.isNumeric(id)) {
            val intent = Intent(context, ArticleActivity::class.java)
            intent.putExtra("com.mirelia.articleId", id.toInt())
            context!!.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun openUrl(name: String, url: String) {
        // The url reaches WebViewActivity only through this extra key.
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("com.mirelia.web.url", url)
        context!!.startActivity(intent)
    }

    @JavascriptInterface
    fun openPushes() {
        // openPushes and openAuthors differ only in the WEBVIEW_REDIRECT value that the redirect
        // activity receives.
        val intent = Intent(context, WebViewRedirectActivity::class.java)
        intent.putExtra("WEBVIEW_REDIRECT", "PUSH")
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun openAuthors() {
        val intent = Intent(context, WebViewRedirectActivity::class.java)
        intent.putExtra("WEBVIEW_REDIRECT", "AUTHOR")
        context.startActivity(intent)
    }

    private fun bundleFromJson(jsonString: String): Bundle {
        // Empty input returns early, before any JSON parsing.
        if (TextUtils.isEmpty(jsonString)) return Bundle()
        val bundle = Bundle()
        try {
            val jsonObject = JSONObject(jsonString)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Only top-level keys are copied, each by its runtime type. Example:
                // {"a":"x","n":3,"f":1.5,"b":true} gives putString, putInt, putDouble and
                // putBoolean. Nested objects, arrays and JSON null reach the error log and are
                // left out.
                val value = jsonObject[key]
                if (value is String) {
                    bundle.putString(key, value)
                } else if (value is Boolean) {
                    bundle.putBoolean(key, (value as Boolean?)!!)
                } else if (value is Int) {
                    bundle.putInt(key, (value as Int?)!!)
                } else if (value is Double) {
                    bundle.putDouble(key, (value as Double?)!!)
                } else {
                    Timber.e("Value for $key is not String, Boolean, Int, Double")
                }
            }
            return bundle
        } catch (e: JSONException) {
            // After a parse error the method falls through and returns a new empty Bundle.
            Timber.e("Failed to parse JSON for WebViewTracking")
        }
        return Bundle()
    }

    companion object {
        const val TAG = "AnalyticsWebInterface"
    }
}
