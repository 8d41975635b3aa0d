/*
 * Toggles the bookmark for the article id held in the current state. A stored bookmark is removed
 * after an unsave snackbar. Otherwise a first-time or normal save snackbar is shown and the id is
 * bookmarked when it matches a content item. Both branches track the click. Storage is then
 * re-read, so the emitted bookmark flag reflects what was actually saved.
 */
package com.mirelia.ui.article.activity

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.model.deepsea.IContentItem

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ArticleViewModel.toggleBookmark(
  collector: FlowCollector<ArticleViewModel.Mutation>,
  context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
) {
  // Add or remove bookmark
  if (bookmarkStorage.isArticleBookmarked(context.currentState.articleId)) {
    context.emitEffect(
      ArticleViewModel.Effect.MakeSnackbar(
        message = PresseApplication.getString(R.string.bookmark_unsave),
        lengthLong = false,
      ),
    )
    bookmarkService.removeBookmark(context.currentState.articleId)
    trackFirebaseClickEvent(ArticleViewModel.Tracking.UnBookmark)
  } else {
    // The first bookmark gets a long snackbar and later bookmarks get a short one.
    if (prefRepo.isFirstBookmark()) {
      context.emitEffect(
        ArticleViewModel.Effect.MakeSnackbar(
          message = PresseApplication.getString(R.string.bookmark_save_first),
          lengthLong = true,
        ),
      )
    } else {
      context.emitEffect(
        ArticleViewModel.Effect.MakeSnackbar(
          message = PresseApplication.getString(R.string.bookmark_save),
          lengthLong = false,
        ),
      )
    }

    val articleId = context.currentState.articleId
    // bookmarkArticle runs once per matching item, so duplicate ids call it more than once. If
    // there is no match, nothing is saved, yet the snackbar and tracking still happen.
    for ((_, element) in context.currentState.contentItems.withIndex()) {
      if (element is IContentItem && element.id == articleId) {
        bookmarkService.bookmarkArticle(articleId)
      }
    }
    trackFirebaseClickEvent(ArticleViewModel.Tracking.Bookmark)
  }

  // Check if article should be bookmarked or not
  collector.emit(
    ArticleViewModel.Mutation.UpdateBookmarks(
      bookmarkStorage.isArticleBookmarked(
        context.currentState.articleId,
      ),
    ),
  )
}
