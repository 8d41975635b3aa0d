/*
 * Handles a failed section load: clears the loading indicators, retries from cache when the failed
 * attempt was fresh, and shows a maintenance dialog for 503 messages.
 */
package com.mirelia.ui.ressort

import at.florianschuster.control.EffectMutatorContext
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RessortViewModel.loadRessortNetworkErrorFlow(
    suspendingCollector: FlowCollector<RessortViewModel.Mutation>,
    cached: Boolean,
    context: EffectMutatorContext<RessortViewModel.Action, RessortViewModel.State, RessortViewModel.Effect>,
    ressortId: String,
    isProcessedRessort: Boolean,
    exception: Exception
) {
    suspendingCollector.emit(RessortViewModel.Mutation.SetProgressVisibility(false))
    suspendingCollector.emit(RessortViewModel.Mutation.SetIsRefreshing(false))

    // A failed fresh load falls back to the cached section
    if (!cached) {
        context.emitEffect(RessortViewModel.Effect.RefreshFailed)
        // The retry passes cached as true, so if it fails too this branch is skipped and no
        // further retry follows.
        context.loadRessort(ressortId, true, isProcessedRessort).collect{ suspendingCollector.emit(it) }
    }

    val exceptionMessage = exception.message
    // Any message containing "503" anywhere matches, e.g. "HTTP 503"; this runs only after the
    // retry flow is collected.
    if (exceptionMessage != null && exceptionMessage.contains("503")) {
        context.emitEffect(RessortViewModel.Effect.ShowMaintenanceDialog)
    }

}
