package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each recommendation list unchanged, including empty lists, as one mutation.
 */
class RecommendationContentsCollector(
        private val downstream: FlowCollector<ArticleViewModel.Mutation.SetRecommendationContents>
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        downstream.emit(ArticleViewModel.Mutation.SetRecommendationContents(value))
    }
}
