// Stand-in for Piano show-form (io.piano.android show-form module), not served by any registry: shows a form
// event's page in the web view the caller provides, for the signed-in user's token.
package io.piano.android.showform

import android.app.Activity
import android.webkit.WebView
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.ShowForm

class ShowFormController(
    private val event: Event<ShowForm>,
    private val token: String,
    private val onLogin: () -> Unit,
) {
    fun show(activity: Activity, webViewProvider: (Activity, String) -> WebView) {
        val url = event.eventData.url
        webViewProvider(activity, url).loadUrl(url, mapOf("Authorization" to "Bearer $token"))
    }
}
