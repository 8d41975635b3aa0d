/*
 * A Flow that turns each Unit from the upstream flow into a Refresh action by collecting upstream
 * through RefreshFlowCollector.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshFlowMapper(private val upstream: Flow<Unit>) :
    Flow<ArticleViewModel.Action.Refresh> {
    override suspend fun collect(collector: FlowCollector<ArticleViewModel.Action.Refresh>) {
        upstream.collect(RefreshFlowCollector(collector))
    }
}
