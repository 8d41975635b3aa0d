/*
 * Passes only ArticleViewModel.Mutation values to the wrapped collector; anything else, null
 * included, is dropped without error.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.FlowCollector

class ArticleMutationFilterCollectorAlt(
    private val collector: FlowCollector<ArticleViewModel.Mutation>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ArticleViewModel.Mutation) {
            collector.emit(value)
        }
    }
}
