package com.mirelia.ui.ressort

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that emits all Mutations to the downstream FlowCollector.
 * Used by [loadData] to forward mutations from [RessortViewModel.loadRessort].
 */
internal class MutationForwarder(
    private val downstream: FlowCollector<RessortViewModel.Mutation>,
) : FlowCollector<RessortViewModel.Mutation> {
    /**
     * Forwards every mutation unchanged and in order, so the downstream sees exactly what
     * loadRessort emitted.
     */
    override suspend fun emit(value: RessortViewModel.Mutation) {
        downstream.emit(value)
    }
}
