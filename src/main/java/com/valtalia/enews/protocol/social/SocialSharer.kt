/*
 * Turns a share request URL into a shared link. Its query parameters choose the target network and
 * supply the subject, body, title and page context. share builds a portal link to the last open
 * page and hands it to the matching SocialProvider. All parameters are read once in the
 * constructor, so each instance serves one request.
 */
package com.valtalia.enews.protocol.social

import android.content.Context
import com.valtalia.enews.activities.LastIssuePage
import com.valtalia.enews.model.Issue
import com.valtalia.enews.protocol.internal.InternalURLHandler
import com.valtalia.enews.protocol.social.providers.EmailProvider
import com.valtalia.enews.protocol.social.providers.FacebookProvider
import com.valtalia.enews.protocol.social.providers.TwitterProvider
import com.valtalia.enews.protocol.social.providers.UnknownProvider
import com.valtalia.enews.settings.CCISettingsManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal class SocialSharer(url: String?) {

    /**
     * url must be non-null, since !! throws otherwise. Matching is exact and case-sensitive, so
     * "Twitter" or a missing target selects UNKNOWN.
     */
    private var target: SharingType = when (InternalURLHandler.parameterValue(url!!, "target")) {
        "twitter" -> SocialSharer.SharingType.TWITTER
        "email" -> SocialSharer.SharingType.MAIL
        "facebook" -> SocialSharer.SharingType.FACEBOOK
        else -> SocialSharer.SharingType.UNKNOWN
    }

    private val subject: String = InternalURLHandler.parameterValue(url, "subject")
    private val body: String = InternalURLHandler.parameterValue(url, "body")
    private val title: String = InternalURLHandler.parameterValue(url, "title")

    private val contextPage: String = InternalURLHandler.parameterValue(url, "contextPage")
    private val contextArticle: String = InternalURLHandler.parameterValue(url, "contextArticle")

    fun share(context: Context, issue: Issue) {
        val url = constructSharingUrl(context, issue)
        // Every {title} in subject is replaced by title, and escapeReplacement keeps any $ or \ in
        // the title literal. Example: "Read {title}" with title "News" gives "Read News".
        val subjectTitle = subject.replace("\\{title\\}".toRegex(), Regex.escapeReplacement(this.title))
        val socialProvider = createSocialProvider()
        socialProvider.share(context, title, subjectTitle, body, url)
    }

    private fun constructSharingUrl(context: Context, issue: Issue) : String {
        val page = issue.pages[LastIssuePage.lastOpenPage()]
        // split here takes a literal string, not a regex, so "?" matches the query string
        // delimiter and the query string is removed by this call.
        val ePubUrl = InternalURLHandler.OPSUrlFromCCIObjectJsonUrl(issue.dataState.cciObjectsJsonUrl.split("?")[0]).toString()
        var encodedUrl: String
        // The EPUB base plus the page's portrait file path is encoded as one query value. If UTF-8
        // is rejected, the epub value is left empty.
        encodedUrl = try {
            URLEncoder.encode(ePubUrl + issue.portraitPageFiles[page.index].toString(), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
        // contextPage and contextArticle are appended as given, without encoding.
        return CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().portalUrl + "share?epub=" + encodedUrl + "&page=" + contextPage + "&article=" + contextArticle
    }

    private fun createSocialProvider(): SocialProvider {
        // The when is exhaustive over SharingType, so a new type needs a branch here.
        return when (target) {
            SharingType.TWITTER -> TwitterProvider()
            SharingType.FACEBOOK -> FacebookProvider()
            SharingType.MAIL -> EmailProvider()
            SharingType.UNKNOWN -> UnknownProvider()
        }
    }

    internal enum class SharingType {
        MAIL, TWITTER, FACEBOOK, UNKNOWN
    }
}
