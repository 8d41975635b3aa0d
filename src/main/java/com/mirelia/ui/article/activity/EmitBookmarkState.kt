/*
 * Reports whether the currently shown article is bookmarked, as one mutation.
 */
package com.mirelia.ui.article.activity

import at.florianschuster.control.EffectMutatorContext
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ArticleViewModel.Mutation>.emitBookmarkState(
    model: ArticleViewModel,
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>
) {
        // The article id comes from the context's current state when this runs, not from a
        // parameter.
        emit(ArticleViewModel.Mutation.UpdateBookmarks(model.bookmarkStorage.isArticleBookmarked(context.currentState.articleId)))
}
