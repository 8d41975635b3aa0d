/*
 * Turns an issue URL into its issue ID by passing it through three InternalURLHandler conversions
 * in turn. It also holds small checks: whether the online article is shown, whether a frequency is
 * positive, and whether a string has only digits.
 */
package com.valtalia.enews.util

import android.net.Uri

import com.valtalia.enews.protocol.internal.InternalURLHandler
import com.valtalia.enews.settings.CCISettingsManager

object IssueUtil {

    /**
     * Fetch issue ID based on issue URL.
     *
     * @param url the issue HTTP URL
     * @return the corresponding issue ID
     */
    @JvmStatic
    fun getIssueIdFromUrl(url: String?): String {
        val schemeResolvedUrl = Uri.parse(url)
            .let { "${it.scheme}://${it.authority}${it.path}" }
        return InternalURLHandler.httpUrlfromEPub(schemeResolvedUrl)
            .let { InternalURLHandler.cciObjectJsonUrlFromHttpUrl(it) }
            .let { InternalURLHandler.issueIdFromIssueUrl(it) }
    }

    @JvmStatic
    fun shouldShowOnlineArticle(onlineUrl: String) =
        CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isEnableOnlineArticle && onlineUrl.isNotEmpty()

    @JvmStatic
    fun isValidFrequency(frequency: Int?): Boolean {
        return frequency != null && frequency > 0
    }

    @JvmStatic
    fun isOnlyDigit(str: String): Boolean {
        for (character in str) {
            if(!character.isDigit()) {
               return false
            }
        }
        return true
    }
}
