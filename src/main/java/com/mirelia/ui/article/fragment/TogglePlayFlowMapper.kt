/*
 * A Flow that maps every Unit from upstream to a TogglePlay action by collecting upstream with
 * TogglePlayFlowCollector.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TogglePlayFlowMapper(private val upstream: Flow<Unit>) :
    Flow<ArticleViewModel.Action.TogglePlay> {
    override suspend fun collect(collector: FlowCollector<ArticleViewModel.Action.TogglePlay>) {
        upstream.collect(TogglePlayFlowCollector(collector))
    }
}
