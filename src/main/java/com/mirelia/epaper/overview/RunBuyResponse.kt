/*
 * Handles a purchase response. It turns loading on, waits for accesses to refresh, and shows the
 * outcome to the user. It then replays the click on the last selected issue against the new
 * accesses and turns loading off.
 */
package com.mirelia.epaper.overview

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.core.manager.IabResponse
import com.mirelia.epaper.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.rx2.await

@FlowPreview
@ExperimentalCoroutinesApi
internal suspend fun FlowCollector<EpaperOverviewViewmodel.Mutation>.runBuyResponse(
    viewmodel: EpaperOverviewViewmodel,
    action: EpaperOverviewViewmodel.Action,
    context: EffectMutatorContext<
        EpaperOverviewViewmodel.Action,
        EpaperOverviewViewmodel.State,
        EpaperOverviewViewmodel.Effect
        >
) {
    emit(EpaperOverviewViewmodel.Mutation.SetLoading(true))
    // Suspends on the Rx result so that later steps see updated accesses; if it fails, the
    // exception leaves this function.
    viewmodel.accessManager
        .updateAccesses()
        .await()

    // The cast works only for OnBuyResponse. A null response shows the generic error, Success
    // shows nothing, and any other response is shown as already bought.
    when ((action as EpaperOverviewViewmodel.Action.OnBuyResponse).response) {
        null -> {
            context.emitEffect(
                EpaperOverviewViewmodel.Effect.ShowInfo(
                    info = viewmodel.context.getString(
                        R.string.epaper_error
                    )
                )
            )
        }
        IabResponse.Success -> {
            // do nothing
        }
        else ->
            context.emitEffect(
                EpaperOverviewViewmodel.Effect.ShowInfo(
                    info = viewmodel.context.getString(
                        R.string.epaper_abo_already_bought
                    )
                )
            )
    }

    val state = context.currentState
    val lastSelectedIssue = state.lastSelectedIssue

    if (lastSelectedIssue != null) {
        // Uses issueClickedFlow so the replayed click behaves like a normal one; collect(this)
        // forwards its mutations into this collector.
        viewmodel.cueEpaperManager
            .issueClicked(lastSelectedIssue.issue)
            .flatMapConcat { viewmodel.issueClickedFlow(context, it) }
            .collect(this)
    }

    // Reached only when no earlier step throws.
    emit(EpaperOverviewViewmodel.Mutation.SetLoading(false))
}
