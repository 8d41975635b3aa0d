/*
 * Hands e-paper content to other apps through ACTION_SEND chooser-less intents. A page crop is
 * sent as a PNG stream, while an article is sent as a text link built from the last path segment
 * of its URI.
 */
package com.mirelia.epaper

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valtalia.enews.external.serviceapi.LibServiceHandler
import com.valtalia.enews.model.Article
import com.valtalia.enews.model.Issue
import com.valtalia.enews.model.Page
import com.valtalia.enews.sharing.ISharingService

class EpaperSharingService : LibServiceHandler(), ISharingService {
    override fun setupService(pContext: Context?) {
    }


    override fun sharePageCrop(context: Context, issue: Issue, content: Page, contentUriToShare: Uri) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUriToShare)
        // Without this grant the receiving app cannot read the content URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sharingIntent.type = "image/png"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.epaper_share_crop))
        context.startActivity(sharingIntent)
    }

    override fun shareArticle(context: Context, issue: Issue, article: Article, articleUriToShare: Uri) {
        // For example, ".../article/123" gives "123". A trailing slash gives an empty id, because
        // split always returns at least one element.
        val post_id = articleUriToShare.toString().split("/").lastOrNull()
        val shareurl = context.getString(com.mirelia.core.R.string.share_url,post_id)
        val sharingIntent = Intent(Intent.ACTION_SEND)

        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareurl)
        sharingIntent.type = "text/html"
        // The subject reuses the page-crop string.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.epaper_share_crop))
        context.startActivity(sharingIntent)
    }
}
