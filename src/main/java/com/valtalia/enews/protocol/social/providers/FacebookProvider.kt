/*
 * Shares the link directly to a Facebook app found among the apps that accept plain-text sends, or
 * shows a toast if none matches.
 */
package com.valtalia.enews.protocol.social.providers

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.valtalia.enews.protocol.social.SocialProvider
import com.valtalia.lib.enews.R

internal class FacebookProvider : SocialProvider {

    override fun share(context: Context, title: String?, subject: String?, body: String?, url: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        val pm = context.packageManager
        val list = pm.queryIntentActivities(intent, 0)

        var found = false

        for (info in list) {
            // The first activity whose package or class name starts with "com.facebook." wins.
            // Setting its package sends the intent to that app without a chooser. Only url is
            // sent; title, subject and body are ignored.
            if (info.activityInfo.packageName.startsWith("com.facebook.") || info.activityInfo.name.startsWith("com.facebook.")) {
                intent.putExtra(Intent.EXTRA_TEXT, url)
                intent.setPackage(info.activityInfo.packageName)
                found = true
                break
            }
        }

        if (found) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, context.getString(R.string.no_facebook_client), Toast.LENGTH_SHORT).show()
        }
    }
}
