/*
 * Handles a comment click on an article. It either opens the article's comment page in
 * WebViewActivity or shows an alert explaining why comments can't be opened. handleCommentClick
 * first checks the lock and premium-access gate, then the article's comment settings, and calls
 * showCommentScreen only when both pass. The comment rules page opens separately through
 * showCommentRules. The top-level overload only forwards to the extension, for callers that pass
 * the activity as an argument.
 */
package com.mirelia.util

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.mirelia.R
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.ui.webview.WebViewActivity
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi

const val BASE_LINK_COMMENT_RULES = "https://www.newsportal.example/645788/digital-forenregeln"
const val BASE_LINK_CORAL_TALK = "https://www.newsportal.example/coral-talk-component/"

fun FragmentActivity.showCommentRules() {
    Intent(this, WebViewActivity::class.java).apply {
        putExtra("com.mirelia.web.url", BASE_LINK_COMMENT_RULES)
        putExtra("com.mirelia.web.title", getString(R.string.comment_rule_title))
        // NEW_DOCUMENT together with MULTIPLE_TASK starts the rules page as a separate task entry
        // each time it is opened.
        flags =
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        startActivity(this)
    }
}

fun FragmentActivity.showCommentScreen(articleID: Int) {
    Intent(this, WebViewActivity::class.java).apply {
        // The article id is appended directly after the base link's trailing slash, so id 42 gives
        // the base link followed by "42".
        putExtra("com.mirelia.web.url", "$BASE_LINK_CORAL_TALK$articleID")
        // The title extra is put only when the calling activity has a title, so WebViewActivity
        // may receive no title at all.
        this@showCommentScreen.title?.let { putExtra("com.mirelia.web.title", it) }
        startActivity(this)
    }
}

fun FragmentActivity.handleCommentClick(
    article: IContentItem,
    accessManager: AccessManager,
    pianoAbohubApi: PianoAbohubApi,
) {
    // This passes unless the article is locked and premium access is missing. An unlocked article
    // passes whatever the access.
    if (!(article.isLocked() && !accessManager.hasPremiumAccess())) {
        // A null commentInfo counts as false. Comments open only when disabled is false and both
        // enableAnswering and enableCommenting are true, so commenting on with answering off shows
        // the not-available alert.
        when (article.commentInfo?.run { !disabled && (enableAnswering && enableCommenting) } ?: false) {
            true -> showCommentScreen(article.id)
            false -> AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.comment_check_title))
                setMessage(getString(R.string.comment_check_message_notavailable))
                show()
            }
        }
    } else {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.comment_check_title))
            setMessage(getString(R.string.comment_check_message_premium))

            setPositiveButton(R.string.ok) { _, _ -> }

            // Positive just dismisses the alert, while neutral starts the login flow from this
            // activity.
            setNeutralButton(R.string.anmelden) { _, _ ->
                pianoAbohubApi.startPianoLoginFlow(this@handleCommentClick)
            }

            show()
        }
    }
}

// The comment click in the call form with the activity first.
@JvmName("handleCommentClickIn") fun handleCommentClick(
    activity: FragmentActivity,
    article: IContentItem,
    accessManager: AccessManager,
    pianoAbohubApi: PianoAbohubApi,
) = activity.handleCommentClick(article, accessManager, pianoAbohubApi)

