/*
 * Adapts a flow of recommendation lists to the article mutation stream, wrapping each received
 * list in a SetRecommendationContents mutation and passing it to the wrapped collector.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.cxense.RecommendationContent

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

@InternalCoroutinesApi
internal class RecommendationsCollector(private val collector:  FlowCollector<ArticleViewModel.Mutation>) :
    FlowCollector<List<RecommendationContent>> {
    override suspend fun emit(value:  List<RecommendationContent>) {
        collector.emit(ArticleViewModel.Mutation.SetRecommendationContents(value))
    }
}
