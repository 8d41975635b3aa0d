/*
 * Flips an article's bookmark state, tracks the change, then updates the bookmark icon. Services
 * and storage come from viewHolder, while the icon is set on holder. Logged-in but unconfirmed
 * Piano users get a dialog instead, and nothing changes.
 */
package com.mirelia.viewholder

import android.content.Context
import com.mirelia.R
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.showNotConfirmedDialog

/**
 * Bookmarks or unbookmarks the article
 */
suspend fun toggleArticleBookmark(
    viewHolder: HeadlinesViewHolder,
    context: Context,
    contentItem: IContentItem,
    ressortName: String,
    isHeadlines: Boolean,
    showAsLongRead: Boolean,
    holder: HeadlinesViewHolder) {

    // a logged in Piano user has to be confirmed
    if (viewHolder.pianoAbohubApi.isUserLoggedIn() && viewHolder.prefRepo.pianoUser?.confirmed == false) {
        // EmptyAction is passed as the dialog's callback, which does nothing when called.
        context.showNotConfirmedDialog(R.string.user_not_confirmed, EmptyAction)// stop here
        return // return and do nothing
    }

    contentItem.id.also { id ->
        val isBookmarked = viewHolder.bookmarkStorage.isArticleBookmarked(id)
        // The title doubles as the tracking label, falling back to a fixed text when missing;
        // sectionName is home for headlines, otherwise channel.
        val stringId = contentItem.title ?: "no title found"
        val sectionName = if (isHeadlines) "home" else "channel"
        if (!isBookmarked) {// bookmark
            viewHolder.bookmarkService.bookmarkArticle(id)
            // firebase tracking
            viewHolder.trackingManager.trackFirebaseClickEvent(
                ClickEvent.Bookmark(
                    stringId,
                    ressortName,
                    sectionName,
                ),
            )
        } else {// un-bookmark
            viewHolder.bookmarkService.removeBookmark(id)
            // firebase tracking
            viewHolder.trackingManager.trackFirebaseClickEvent(
                ClickEvent.UnBookmark(
                    stringId,
                    ressortName,
                    sectionName,
                ),
            )
        }
        // switch bookmarkIcon
        val iconId = if (viewHolder.bookmarkStorage.isArticleBookmarked(id)) {
            if (showAsLongRead) R.drawable.ic_bookmark_full_white else R.drawable.ic_bookmark_full
        } else {
            if (showAsLongRead) R.drawable.ic_bookmark_empty_white else R.drawable.ic_bookmark_empty
        }
        // The icon comes from a second storage read after the change, not from negating
        // isBookmarked; long-read rows get the white variants.
        holder.mBtnBookmark?.setImageResource(iconId)
    }
}
