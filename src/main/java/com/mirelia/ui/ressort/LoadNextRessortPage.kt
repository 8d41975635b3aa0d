/*
 * Appends the next page of ressort items to state when the state says another page exists, loading
 * an author page or an automated topic page. Mutations go out in a fixed order: refreshing on, an
 * optional list append, the next-page flag, then refreshing off. The flag returned by the load
 * decides whether the next call returns at once.
 */
package com.mirelia.ui.ressort

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.ui.ressort.RessortViewModel.Action
import com.mirelia.ui.ressort.RessortViewModel.Effect
import com.mirelia.ui.ressort.RessortViewModel.Mutation
import com.mirelia.ui.ressort.RessortViewModel.State

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Mutation>.loadNextRessortPage (
    context: EffectMutatorContext<Action, State, Effect>,
    model: RessortViewModel
) {
    if (!context.currentState.processedRessortHasNextPage) {
        return
    }

    emit(Mutation.SetIsRefreshing(true))

    val data =
        if (!context.currentState.isAuthorPage) {
            model.paging.loadAutomatedTopic(
                context.currentState.ressortId,
                context.currentState.processedRessortTitle
            )
        } else {
            model.paging.loadAuthorPage(context.currentState.ressortId)
        }

    val newData = data.first
    val hasMoreData = data.second

    // A null page leaves the list as it is but still updates the next-page flag.
    if (newData != null) {
        // A new list is built from the current one, so 20 existing items plus 10 loaded give 30.
        val updatedRessorts = context.currentState.ressorts.toMutableList()
        updatedRessorts.addAll(newData)
        emit(Mutation.SetRessorts(updatedRessorts))
    }

    emit(Mutation.SetProcessedRessortHasNextPage(hasMoreData))

    emit(Mutation.SetIsRefreshing(false))
}
