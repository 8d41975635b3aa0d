/*
 * Turns a flow of recommendation lists into set-recommendation-contents mutations by collecting
 * the source through RecommendationContentsCollector.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.cxense.RecommendationContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecommendationContentsFlow(private val source: Flow<List<RecommendationContent>>) : Flow<ArticleViewModel.Mutation.SetRecommendationContents> {

    override suspend fun collect(collector: FlowCollector<ArticleViewModel.Mutation.SetRecommendationContents>) {
        // Each list the source emits produces exactly one mutation downstream, in the same order.
        source.collect(RecommendationContentsCollector(collector))
    }
}
