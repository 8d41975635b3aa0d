/*
 * A clickable text span that first logs a Firebase click event for URLs containing "/thema/" and
 * then either calls the openAboPage callback for URLs under the abo host or passes the URL to any
 * app that handles ACTION_VIEW.
 */
package com.mirelia.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.style.ClickableSpan
import android.view.View

import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.IContentItem

import timber.log.Timber

class PresseURLSpan(
    val trackingManager: TrackingManager,
    val url: String,
    val contentItem: IContentItem?,
    val openAboPage: () -> Unit,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Tracking runs before navigation, so a topic link is counted even when no activity can
        // open it.
        if (url.contains("/thema/")) {
            // The screen name is the part of the item's relativeWebUrl after its ressortPath; a
            // null item or relativeWebUrl gives the fallback text.
            val screenName = contentItem?.relativeWebUrl?.substringAfter(contentItem.ressortPath ?: "") ?: "no screenname found"
            trackingManager.trackFirebaseClickEvent(
                ClickEvent.AutomatedTopicClicked(
                    "interaction_ai_article_click",
                    screenName,
                    "automated click | article",
                    contentItem,
                )
            )
        }

        if (url.contains("https://abo.mirelia.com/")) {
            openAboPage()
        } else {
            val uri = Uri.parse(url)
            val context = widget.context
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // EXTRA_APPLICATION_ID lets a browser reuse the tab tied to this app rather than
            // opening a new one per click.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)

            // A missing handler is only logged, so the click then does nothing.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.d("URLSpan -> Actvity was not found for intent, $intent")
            }
        }
    }
}
