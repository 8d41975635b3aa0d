/*
 * Turns each emission of the section flow into a Refresh action by collecting it through
 * EpaperOverviewRefreshCollector, and only once this flow is collected.
 */
package com.mirelia.epaper.overview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EpaperOverviewRefreshFlow(private val mySectionFlow: Flow<Unit>) :
    Flow<EpaperOverviewViewmodel.Action.Refresh> {

    override suspend fun collect(collector: FlowCollector<EpaperOverviewViewmodel.Action.Refresh>) {
        mySectionFlow.collect(EpaperOverviewRefreshCollector(collector))
    }
}
