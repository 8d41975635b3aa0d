/*
 * Forwards a Refresh action to the wrapped collector for every upstream value, ignoring the value
 * itself.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.FlowCollector

class RefreshFlowCollector<T>(private val collector: FlowCollector<ArticleViewModel.Action.Refresh>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(ArticleViewModel.Action.Refresh)
    }
}
