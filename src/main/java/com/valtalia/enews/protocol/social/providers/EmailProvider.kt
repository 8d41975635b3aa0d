/*
 * Sends the share as an HTML email through an app chooser, filling placeholders in the body first.
 */
package com.valtalia.enews.protocol.social.providers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.Html
import android.widget.Toast
import com.valtalia.enews.protocol.social.SocialProvider
import com.valtalia.lib.enews.R

internal class EmailProvider : SocialProvider {

    override fun share(context: Context, title: String?, subject: String?, body: String?, url: String?) {
        // {newline} becomes an HTML break, {title} the title, and {url} a link. This runs only
        // when body is non-null, and then title must be non-null. A "{url}" inside the title is
        // also replaced, since it is substituted after {title}.
        val bodyText = body?.replace("\\{newline\\}".toRegex(), "<br />\n")?.replace("\\{title\\}".toRegex(), Regex.escapeReplacement(title!!))?.replace("\\{url\\}".toRegex(), Regex.escapeReplacement(String.format("<a href=\"%s\">%s</a>\n", url, url)))

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // fromHtml turns the markup into styled text, so the breaks show as new lines.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyText))
        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show()
        }
    }
}
