/*
 * Passes each mutation unchanged to the wrapped collector, which sees exactly these items in the
 * same order.
 */
package com.mirelia.epaper.overview

import kotlinx.coroutines.flow.FlowCollector

@Suppress("INVISIBLE_MEMBER", "MemberVisibilityCanBePrivate")
internal class MutationForwarder(
    private val downstream: FlowCollector<EpaperOverviewViewmodel.Mutation>
) : FlowCollector<EpaperOverviewViewmodel.Mutation> {
    override suspend fun emit(value: EpaperOverviewViewmodel.Mutation) {
        downstream.emit(value)
    }
}
