/*
 * Describes a request to share one article through a chosen target, and carries it out in share().
 * share() first checks that the content item matches articleId, then records a tracking click
 * event, and continues only if the connectivity check passes. It then builds a plain-text
 * ACTION_SEND intent whose text is either the given url or a localized string wrapped around the
 * channel share link. The intent is routed through the chooser, a mailto selector or a fixed
 * package, as chosen by getApp().
 */
package com.mirelia.core.event

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.mirelia.core.R
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.util.ChannelUtil
import com.mirelia.core.util.CoreBaseUtils

class ShareEvent(
        val articleId: Int,
        val type: Type,
        val contentItem: IContentItem? = null,
        val url: String? = null) {

    enum class Type {
        Facebook,
        Twitter,
        WhatsApp,
        Mail,
        System
    }

    /**
     * Maps each Type to a package name, except Mail, which yields a URI scheme, and System, which
     * yields an empty string.
     */
    fun getApp(): String {
        return when (type) {
            ShareEvent.Type.Facebook -> "com.facebook.katana"
            ShareEvent.Type.Twitter -> "com.twitter.android"
            ShareEvent.Type.WhatsApp -> "com.whatsapp"
            ShareEvent.Type.Mail -> "mailto:"
            ShareEvent.Type.System -> ""
        }
    }

    fun share(context: Context, ressortId: String?, trackingManager: TrackingManager, coreBaseUtils: CoreBaseUtils) {
        // When there is no matching content item, nothing is tracked or launched.
        if (contentItem == null || articleId != contentItem.id) {
            return
        }

        // The screen name is the ressort id with a slash in front, such as "/sport", or a fixed
        // placeholder when no ressort id is given.
        trackingManager.trackFirebaseClickEvent(ClickEvent.Share(this, contentItem, ressortId?.let { "/$it" } ?: "no screenname found"))

        if (coreBaseUtils.checkInternetConnection(R.string.no_internet_share, context)) {
            val intent = Intent(Intent.ACTION_SEND)
            val sharePath = ChannelUtil.getShareLink(context, contentItem)

            intent.type = "text/plain"
            if (!TextUtils.isEmpty(contentItem.title)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, contentItem.title)

                // A supplied url replaces the generated text entirely, while the subject is still
                // the title.
                if (url == null)
                    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.article_share_subject_title, contentItem.title
                            ?: "", sharePath))
                else
                    intent.putExtra(Intent.EXTRA_TEXT, url)

            } else {
                if (url == null)
                    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.article_share_subject, sharePath))
                else
                    intent.putExtra(Intent.EXTRA_TEXT, url)
            }
            // Empty app means the system chooser; Mail resolves through its scheme; otherwise the
            // intent is pinned to that package.
            if (getApp().isEmpty()) {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.article_share)))
            } else {
                if (type == Type.Mail) {
                    // The selector limits resolution to apps that handle an ACTION_SENDTO mailto
                    // intent, while the ACTION_SEND intent keeps its extras.
                    intent.selector = Intent(Intent.ACTION_SENDTO, Uri.parse(getApp()))
                } else {
                    intent.setPackage(getApp())
                }
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.app_not_installed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
