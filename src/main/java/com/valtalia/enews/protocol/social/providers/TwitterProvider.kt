/*
 * Opens a tweet-composing web intent prefilled with the link and subject text, ignoring title and
 * body.
 */
package com.valtalia.enews.protocol.social.providers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valtalia.enews.protocol.social.SocialProvider
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal class TwitterProvider : SocialProvider {

    override fun share(context: Context, title: String?, subject: String?, body: String?, url: String?) {
        var encodedUrl = ""
        var encodedSubjectText = ""
        // Each value is encoded separately, so a subject failure leaves the url intact. URLEncoder
        // turns spaces into +, so "a b" becomes "a+b".
        try {
            encodedUrl = URLEncoder.encode(url, "UTF-8")
            try {
                encodedSubjectText = URLEncoder.encode(subject, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                // the text stays empty
            }

        } catch (e: UnsupportedEncodingException) {
            encodedUrl = ""
        }

        val openUrl = String.format("http://www.twitter.com/intent/tweet?url=%s&text=%s", encodedUrl, encodedSubjectText)
        // ACTION_VIEW hands the URL to whichever installed app handles it.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(openUrl)
        context.startActivity(intent)
    }
}
