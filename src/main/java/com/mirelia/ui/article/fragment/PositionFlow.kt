/*
 * Maps a flow of optional pairs to set-position mutations by collecting the source through
 * PositionCollector.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositionFlow(private val source: Flow<Pair<*, Number>?>) : Flow<ArticleViewModel.Mutation.SetPosition> {

    override suspend fun collect(collector: FlowCollector<ArticleViewModel.Mutation.SetPosition>) {
        // A null pair from the source still emits, as position 0.
        source.collect(PositionCollector(collector))
    }
}
