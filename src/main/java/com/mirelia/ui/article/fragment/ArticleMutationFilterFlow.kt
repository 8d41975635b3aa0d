/*
 * Presents an untyped flow as a mutation flow by collecting it through
 * ArticleMutationFilterCollector, which drops non-mutation values.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleMutationFilterFlow(
    private val flow: Flow<Any?>
) : Flow<ArticleViewModel.Mutation> {
    override suspend fun collect(collector: FlowCollector<ArticleViewModel.Mutation>) {
        flow.collect(ArticleMutationFilterCollector(collector))
    }
}
