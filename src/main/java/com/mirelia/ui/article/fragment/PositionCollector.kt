/*
 * Converts optional pairs into set-position mutations, keeping only the second element as a Long.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.FlowCollector

class PositionCollector(
        private val downstream: FlowCollector<ArticleViewModel.Mutation.SetPosition>
) : FlowCollector<Pair<*, Number>?> {
    override suspend fun emit(value: Pair<*, Number>?) {
        // A null pair yields 0, and otherwise the fraction is dropped, so Pair(x, 12.9) gives 12.
        downstream.emit(ArticleViewModel.Mutation.SetPosition(value?.second?.toLong() ?: 0L))
    }
}
