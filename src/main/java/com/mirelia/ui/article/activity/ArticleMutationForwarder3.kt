/*
 * Wraps another collector of article mutations and passes each emitted mutation straight through
 * to it, unchanged.
 */
package com.mirelia.ui.article.activity

import kotlinx.coroutines.flow.FlowCollector

internal class ArticleMutationForwarder3(
    private val flow: FlowCollector<ArticleViewModel.Mutation>
) : FlowCollector<ArticleViewModel.Mutation> {
    override suspend fun emit(value: ArticleViewModel.Mutation) {
        flow.emit(value)
    }
}
