/*
 * Flags the ressort as refreshing, runs loadRessort with the current state's ressort id and
 * processed-ressort fields, and forwards each mutation it yields. Only a forced action then runs
 * the CachingWorker, watching its output for a maintenance-dialog signal.
 */
package com.mirelia.ui.ressort

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.core.manager.CachingWorker
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the ressort and optionally starts the CachingWorker.
 * Emits forwarded mutations from [RessortViewModel.loadRessort].
 */
internal suspend fun FlowCollector<RessortViewModel.Mutation>.loadData(
    viewModel: RessortViewModel,
    context: EffectMutatorContext<RessortViewModel.Action, RessortViewModel.State, RessortViewModel.Effect>,
    action: RessortViewModel.Action,
) {
    emit(RessortViewModel.Mutation.SetIsRefreshing(true))
    // Passing any action other than LoadData makes this cast throw.
    val loadRessortAction = action as RessortViewModel.Action.LoadData
    with(viewModel) { context.loadRessort(
        context.currentState.ressortId,
        loadRessortAction.cached,
        context.currentState.isProcessedRessort,
        context.currentState.processedRessortTitle,
    ) }.collect(MutationForwarder(this))

    if (loadRessortAction.forced) {
        CachingWorker.run(viewModel.context).collect(MaintenanceDialogCollector(context))
    }
}
