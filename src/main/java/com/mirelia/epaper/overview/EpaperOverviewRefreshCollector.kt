/*
 * Forwards every value it receives as one Refresh action to the wrapped collector and drops the
 * value itself.
 */
package com.mirelia.epaper.overview

import kotlinx.coroutines.flow.FlowCollector

class EpaperOverviewRefreshCollector<T>(private val unsafeFlow: FlowCollector<EpaperOverviewViewmodel.Action.Refresh>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        unsafeFlow.emit(EpaperOverviewViewmodel.Action.Refresh)
    }
}
