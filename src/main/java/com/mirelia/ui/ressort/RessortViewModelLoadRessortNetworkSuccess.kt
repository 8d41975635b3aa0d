/*
 * Turns a successful network load of a ressort's content list into a series of mutations on this
 * collector. It opens with the last-update time and ends by switching refreshing off. A non-empty
 * list is published and the progress and empty text are hidden. An empty list triggers one reload
 * whose mutations are forwarded unchanged, and an empty list after that shows the empty text.
 */
package com.mirelia.ui.ressort

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.core.model.deepsea.ContentItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<RessortViewModel.Mutation>.collectRessortNetworkSuccess(
    ressort: List<ContentItem>,
    model: RessortViewModel,
    context: EffectMutatorContext<RessortViewModel.Action, RessortViewModel.State, RessortViewModel.Effect>,
    ressortId: String,
    processedRessortTopic: Boolean
        ) {
    emit(RessortViewModel.Mutation.SetLastUpdate(System.currentTimeMillis()))
    if (ressort.isNotEmpty()) {
        emit(RessortViewModel.Mutation.SetEmptyTextVisibility(false))
        emit(RessortViewModel.Mutation.SetProgressVisibility(false))
        emit(RessortViewModel.Mutation.SetRessorts(ressort))
        emit(RessortViewModel.Mutation.SetStartCount(model.prefRepo.startCount))
    } else if (!context.currentState.retried) {
        // Retried is set before the reload, so once it is applied, a later empty result here takes
        // the final branch instead of reloading again.
        emit(RessortViewModel.Mutation.SetRetried(true))
        // An empty result is reloaded once before the empty text is shown
        with(model) {
            context.loadRessort(ressortId, false, processedRessortTopic).collect { mutation ->
                emit(mutation)
            }
        }
    } else {
        // A second empty result hides the progress indicator and shows the empty text.
        emit(RessortViewModel.Mutation.SetProgressVisibility(false))
        emit(RessortViewModel.Mutation.SetEmptyTextVisibility(true))
    }
    emit(RessortViewModel.Mutation.SetIsRefreshing(false))
}
