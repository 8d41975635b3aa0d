/*
 * Exposes an untyped flow as a flow of mutations by collecting it through
 * ArticleMutationFilterCollectorAlt, so only Mutation values arrive.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleMutationFilterFlowAlt(
    private val flow: Flow<Any?>
) : Flow<ArticleViewModel.Mutation> {
    override suspend fun collect(collector: FlowCollector<ArticleViewModel.Mutation>) {
        flow.collect(ArticleMutationFilterCollectorAlt(collector))
    }
}
