/*
 * Turns each archive view-model action into a flow of mutations, serving as the mutator function
 * for the control library's effect-capable controller. Date and orientation actions are handed to
 * helper functions. Issue clicks go through the view model's epaper manager and its per-status
 * flows. A purchase response refreshes accesses, reports an effect, then replays the click for the
 * last selected issue.
 */
package com.mirelia.epaper.archive

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.core.manager.IabResponse
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.data.SafeEpaperApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.await

// Maps each archive action to the flow of mutations it produces.
internal class EpaperArchiveActionFlow(
    private val epaperRepo: SafeEpaperApi,
    private val viewModel: EpaperArchiveViewModel
) : (
    EffectMutatorContext<
            EpaperArchiveViewModel.Action,
            EpaperArchiveViewModel.State,
            EpaperArchiveViewModel.Effect>,
    EpaperArchiveViewModel.Action
) -> Flow<EpaperArchiveViewModel.Mutation> {
    override fun invoke(
        effectContext: EffectMutatorContext<
                EpaperArchiveViewModel.Action,
                EpaperArchiveViewModel.State,
                EpaperArchiveViewModel.Effect>,
        action: EpaperArchiveViewModel.Action
    ): Flow<EpaperArchiveViewModel.Mutation> {
        return when (action) {
            is EpaperArchiveViewModel.Action.SetDate -> flow {
                // loadArchive runs inside this flow builder with the action and repository, so
                // what it emits becomes this branch's mutations.
                loadArchive(
                    action,
                    epaperRepo
                )
            }
            // The issue is read from current state when invoke runs, and filterNotNull makes the
            // action a no-op when none is set. Each click status is expanded in order through
            // flatMapConcat. The magazine or showcase branch below uses a safe cast instead, so an
            // item that is not an EpaperIssue yields no mutations.
            EpaperArchiveViewModel.Action.EpaperClicked -> flowOf(effectContext.currentState.issue)
                .filterNotNull()
                .transformLatest { issue ->
                    viewModel.cueEpaperManager.issueClicked((issue as EpaperAdapterItem.EpaperIssue).issue)
                        .flatMapConcat { viewModel.epaperClickedIssueFlow(effectContext, it) }
                        .let { emitAll(it) }
                }
            is EpaperArchiveViewModel.Action.MagazineOrShowcaseClicked -> flowOf(action.issue as? EpaperAdapterItem.EpaperIssue)
                .filterNotNull()
                .transformLatest { issue ->
                    viewModel.cueEpaperManager.issueClicked(issue.issue)
                        .flatMapConcat { viewModel.magazineOrShowcaseClickedIssueFlow(effectContext, it) }
                        .let { emitAll(it) }
                }
            is EpaperArchiveViewModel.Action.SetScreenOrientation -> flow {
                screenOrientationEffect(
                    effectContext,
                    action
                )
            }
            is EpaperArchiveViewModel.Action.OnBuyResponse -> flow<EpaperArchiveViewModel.Mutation> {
                // Suspends until accesses are refreshed, so the response is reported and the issue
                // re-checked only afterwards.
                viewModel.accessManager.updateAccesses().await()
                // A null response emits Error, Success emits no effect, and any other response
                // emits AboAlreadyBought.
                when (val response = action.response) {
                    null -> effectContext.emitEffect(EpaperArchiveViewModel.Effect.Error)
                    IabResponse.Success -> {
                    }
                    else ->
                        effectContext.emitEffect(EpaperArchiveViewModel.Effect.AboAlreadyBought)
                }
                // Whatever the response, the last selected issue is clicked again and its statuses
                // run through executeIssueClickedStatus in order; with none selected the flow
                // completes empty.
                effectContext.currentState.lastSelectedIssue?.let {
                    viewModel.cueEpaperManager.issueClicked(it.issue)
                        .flatMapConcat { status ->
                            this@EpaperArchiveActionFlow.viewModel.executeIssueClickedStatus(
                                effectContext,
                                status
                            )
                        }
                        .let { f -> emitAll(f) }
                }
            }
        }
    }
}
