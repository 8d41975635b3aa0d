package com.mirelia.ui.ressort

import at.florianschuster.control.EffectMutatorContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads changed bookmarked articles and emits state update.
 */
internal suspend fun FlowCollector<RessortViewModel.Mutation>.loadChangedBookmarkedArticles(
    viewModel: RessortViewModel,
    context: EffectMutatorContext<RessortViewModel.Action, RessortViewModel.State, RessortViewModel.Effect>,
) {
    val bookmarkedArticles = viewModel.bookmarkService.getBookmarkedArticlesWithoutContentItem()
    val ids = bookmarkedArticles.map { it.articleId }
    // ids added since the current state, followed by ids removed since then
    val changedIds = ids.minus(context.currentState.bookmarkedArticleId) +
            context.currentState.bookmarkedArticleId.minus(ids)
    emit(RessortViewModel.Mutation.SetChangedBookmarkdeArticles(changedIds))
}
