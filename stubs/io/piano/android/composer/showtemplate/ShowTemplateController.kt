// Stand-in for Piano Composer show-template (io.piano.android:composer-show-template), not served by any
// registry: shows a template event's page in the web view the caller provides.
package io.piano.android.composer.showtemplate

import android.app.Activity
import android.webkit.WebView
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.ShowTemplate

class ShowTemplateController(private val event: Event<ShowTemplate>) {
    fun show(activity: Activity, webViewProvider: (Activity, String) -> WebView) {
        val url = event.eventData.url
        webViewProvider(activity, url).loadUrl(url)
    }
}
