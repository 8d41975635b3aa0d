/*
 * Emits a TogglePlay action to the wrapped collector for each received value, whatever its
 * content.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.FlowCollector

class TogglePlayFlowCollector<T>(private val collector: FlowCollector<ArticleViewModel.Action.TogglePlay>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(ArticleViewModel.Action.TogglePlay)
    }
}
