/*
 * Passes every mutation it receives straight through to the wrapped collector, unchanged and in
 * order.
 */
package com.mirelia.ui.article.activity

import kotlinx.coroutines.flow.FlowCollector

class ArticleViewModelLoadArticleCollector(private val flow: FlowCollector<ArticleViewModel.Mutation>) :
    FlowCollector<ArticleViewModel.Mutation> {
    override suspend fun emit(value: ArticleViewModel.Mutation) {
        flow.emit(value)
    }
}
