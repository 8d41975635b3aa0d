/*
 * Bridges a flow into a channel: each collected mutation is sent to the producer scope, suspending
 * while the channel is full.
 */
package com.mirelia.epaper.overview

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("INVISIBLE_MEMBER", "MemberVisibilityCanBePrivate")
internal class MutationChannelCollector(
    private val scope: ProducerScope<EpaperOverviewViewmodel.Mutation>
) : FlowCollector<EpaperOverviewViewmodel.Mutation> {
    override suspend fun emit(value: EpaperOverviewViewmodel.Mutation) {
        scope.send(value)
    }
}
