/*
 * Handles a page change in the article pager. It clears the next/prev click flag and tracks the
 * screen name. If the pager was dragged, it also tracks the swipe direction. It then emits
 * mutations for the last position, title, bookmark state and article id, and posts a comment badge
 * update.
 */
package com.mirelia.ui.article.activity

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.R
import com.mirelia.core.event.UpdateCommentBadgeEvent
import com.mirelia.core.model.deepsea.IContentItem

import de.greenrobot.event.EventBus

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ArticleViewModel.pageSelected(
  collector: FlowCollector<ArticleViewModel.Mutation>,
  action: ArticleViewModel.Action,
  context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
) {
  // The cast throws if any other action is routed here, so callers must pass only OnPageSelected.
  action as ArticleViewModel.Action.OnPageSelected

  val screenName = getCurrentScreenName(action.article)
  if (context.currentState.isNextPrevButtonClicked == true) collector.emit(
    ArticleViewModel.Mutation.SetIsNextPrevButtonClicked(
      false,
    ),
  )
  trackFirebaseScreenName(screenName)
  if (context.currentState.wasViewPagerDragged) {
    // lastPosition is read here, before SetLastPositionViewPager replaces it. For example,
    // lastPosition 2 and position 3 track a next swipe; an equal position counts as previous.
    if (action.position > context.currentState.lastPosition) {
      trackFirebaseClickEvent(
        ArticleViewModel.Tracking.InteractionSwipeNext,
        screenName,
      )
    } else {
      trackFirebaseClickEvent(
        ArticleViewModel.Tracking.InteractionSwipePrev,
        screenName,
      )
    }
  }
  collector.emit(ArticleViewModel.Mutation.SetLastPositionViewPager(action.position))
  // No move effect is emitted when the action carries no article.
  action.article?.let { article ->
    context.emitEffect(ArticleViewModel.Effect.OnMovedToNewArticle(article.id))
  }
  // The position is zero-based, so position 0 of 5 articles formats the title with 1 and 5.
  collector.emit(
    ArticleViewModel.Mutation.SetCurrentTitle(
      ctx.getString(
        R.string.title_ressort_range_without_ressortname,
        action.position + 1,
        action.numberOfArticles,
      ),
    ),
  )
  // Id of the article at the selected position, 0 if there is none
  val articleId: Int = (context.currentState.contentItems.getOrNull(action.position) as? IContentItem)
    ?.id ?: 0
  // Check if article should be bookmarked or not
  collector.emit(
    ArticleViewModel.Mutation.UpdateBookmarks(
      bookmarkStorage.isArticleBookmarked(
        articleId,
      ),
    ),
  )

  collector.emit(
    ArticleViewModel.Mutation.SetArticleId(
      articleId,
    ),
  )

  // This is posted even when articleId fell back to 0.
  EventBus.getDefault().post(UpdateCommentBadgeEvent(articleId))
}
