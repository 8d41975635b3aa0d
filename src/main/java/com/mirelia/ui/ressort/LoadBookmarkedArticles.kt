/*
 * Reads the bookmarked articles from the view model's bookmark service and emits one mutation
 * carrying only their article ids.
 */
package com.mirelia.ui.ressort

import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads bookmarked articles and emits their ids.
 */
internal suspend fun FlowCollector<RessortViewModel.Mutation>.loadBookmarkedArticles(viewModel: RessortViewModel) {
    val bookmarkedArticles = viewModel.bookmarkService.getBookmarkedArticlesWithoutContentItem()
    val ids = bookmarkedArticles.map { it.articleId }
    emit(RessortViewModel.Mutation.SetBookmarkdeArticles(ids))
}
