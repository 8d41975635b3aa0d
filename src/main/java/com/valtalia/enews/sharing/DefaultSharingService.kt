/*
 * Launches the platform share flows for page crops and articles. A page crop goes out as a PNG
 * stream. An article goes out as subject and text through a chooser, using a public online URL
 * when the issue's config provides a template for one. The template gets the article's numeric id
 * substituted in. Otherwise the URI handed in by the caller is shared.
 */
package com.valtalia.enews.sharing

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valtalia.enews.model.Article
import com.valtalia.enews.model.Issue
import com.valtalia.enews.model.Page
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.lib.enews.R

class DefaultSharingService : ISharingService {

    /**
     * The read permission flag lets the receiving app open the content URI it is given. The intent
     * is started directly, without a chooser.
     */
    override fun sharePageCrop(context: Context, issue: Issue, content: Page, contentUriToShare: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUriToShare)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.type = "image/png"
        context.startActivity(shareIntent)
    }

    override fun shareArticle(context: Context, issue: Issue, article: Article, articleUriToShare: Uri) {

        // The caller's URI stays as the fallback whenever no public online URL can be built.
        var textUriToShare = articleUriToShare

        //Prefer the public online article url when one is available
        if (CCISettingsManager.INSTANCE.cciEmbedKitSettings.isEnableOnlineArticle ||
                !article.onlineURL.isNullOrEmpty() ||
                CCISettingsManager.INSTANCE.cciEmbedKitSettings.articleSharingType.equals(context.getString(R.string.sharing_type_online))) {

            val publicOnlineArticleURL = getPublicOnlineURL(issue, article)
            if (!publicOnlineArticleURL.isNullOrEmpty()) {
                textUriToShare = Uri.parse(publicOnlineArticleURL)
            }
        }

        // The shared text is the formatted share message with the article header on one line,
        // followed by the chosen URI on the next.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.putExtra(Intent.EXTRA_SUBJECT, issue.publicationName)
        intent.putExtra(Intent.EXTRA_TEXT, """
                    ${"""
                    ${String.format(context.getString(R.string.share_article_text), article.header)}
                    """.trimIndent()}
                    $textUriToShare
                    """.trimIndent())
        intent.type = "text/plain"

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
    }

    private fun getPublicOnlineURL(issue: Issue, article: Article): String? {

        // Without an online URL on the article there is no id to substitute, so no public URL is
        // produced.
        if (article.onlineURL.isNullOrEmpty()) return null

        // This is the issue-level template containing the article id placeholder.
        var onlineURL: String? = issue.dataState.getOnlineArticleUrl()
        if (onlineURL!!.isNotEmpty()) {

            //Extract the article id
            var articleID = article.onlineURL!!.split("/").last()
            // Only digits are kept and joined together, so a last path segment "story-12a34"
            // yields the id "1234".
            articleID = Regex("\\d+").findAll(articleID).map(MatchResult::value).joinToString("")

            //Attach it to the url.
            onlineURL = onlineURL.replace("<article_id>", articleID)

        } else {
            //the issue has no article url set in the config file. share with the default article url
            onlineURL = null
        }

        // The result is null when the template is empty, and the caller then keeps its own URI.
        return onlineURL
    }
}
