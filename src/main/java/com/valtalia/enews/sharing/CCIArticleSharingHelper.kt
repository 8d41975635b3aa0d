/*
 * Decides whether the article sharing menu appears and builds the URLs an article can be shared
 * by. Every decision reads the embed kit settings held by the settings manager singleton. Online
 * sharing needs the article's own online URL. Print sharing points into the issue's unpacked
 * content.
 */
package com.valtalia.enews.sharing

import android.content.Context
import android.net.Uri
import com.valtalia.enews.model.Article
import com.valtalia.enews.model.Issue
import com.valtalia.enews.protocol.internal.InternalURLHandler
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.lib.enews.R

object CCIArticleSharingHelper {

    /**
     * The online check comes before the print check, so an enabled online-article flag overrides a
     * print sharing type.
     */
    @JvmStatic
    fun shouldShowArticleSharingMenu(context: Context, issue: Issue, article: Article): Boolean {
        // When sharing is switched off, nothing else is checked and the menu stays hidden.
        if (!CCISettingsManager.INSTANCE.cciEmbedKitSettings.articleShareEnabled) {
            return false
        }

        if (CCISettingsManager.INSTANCE.cciEmbedKitSettings.isEnableOnlineArticle ||
            CCISettingsManager.INSTANCE.cciEmbedKitSettings.articleSharingType.equals(context.resources.getString(R.string.sharing_type_online))) {

            //Return true if and only if there is an online article..
            //Then it should be shown
            val articleOnlineURL = getOnlineURL(article)
            return !articleOnlineURL.isNullOrEmpty()
        } else if (CCISettingsManager.INSTANCE.cciEmbedKitSettings.articleSharingType.equals(context.resources.getString(R.string.sharing_type_print))) {
            //Always true for print
            return true
        }

        return false
    }

    /**
     * The result is the article's HTML file path appended to the content base URL that is derived
     * from the issue's objects JSON URL.
     */
    @JvmStatic
    fun getPrintArticleURL(issue: Issue, article: Article): String? {
        val htmlFile = article.htmlFile

        // An article without an HTML file has no print URL, and the method gives null.
        if (htmlFile != null) {
            return Uri.withAppendedPath(
                InternalURLHandler.OPSUrlFromCCIObjectJsonUrl(issue.dataState!!.cciObjectsJsonUrl),
                htmlFile).toString()
        }

        return null
    }

    /**
     * The URL is returned exactly as the article stores it, so it may be null or empty.
     */
    fun getOnlineURL(article: Article): String? {
        return article.onlineURL
    }
}
