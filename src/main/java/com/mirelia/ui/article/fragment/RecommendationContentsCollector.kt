/*
 * Passes each recommendation list to the downstream collector unchanged, wrapped as a
 * set-recommendation-contents mutation.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.cxense.RecommendationContent
import kotlinx.coroutines.flow.FlowCollector

class RecommendationContentsCollector(
        private val downstream: FlowCollector<ArticleViewModel.Mutation.SetRecommendationContents>
) : FlowCollector<List<RecommendationContent>> {
    override suspend fun emit(value: List<RecommendationContent>) {
        // An empty list is still forwarded as a mutation, not filtered out.
        downstream.emit(ArticleViewModel.Mutation.SetRecommendationContents(value))
    }
}
