/*
 * Each result from the piano abohub API's result subject is turned into archive mutations. Rx runs
 * actionsAfterPianoLogin between two doOnNext hooks that receive this producer scope, then the
 * flow reopens the last selected issue and sends each resulting mutation into the producer
 * channel.
 */
package com.mirelia.epaper.archive

import at.florianschuster.control.EffectTransformerContext
import com.mirelia.core.manager.actionsAfterPianoLogin
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable

internal suspend fun ProducerScope<EpaperArchiveViewModel.Mutation>.controllerMutations(
    model: EpaperArchiveViewModel,
    effectContext: EffectTransformerContext<EpaperArchiveViewModel.Effect>
) {
    // The subject is bridged to Rx so the login pipeline can run, then back to a flow.
    // SyncEnabledOnAuth sees each item before actionsAfterPianoLogin and SyncDisabledOnAuth sees
    // it after.
    model.pianoAbohubApi.resultSubject
        .asObservable()
        .doOnNext(SyncEnabledOnAuth(this))
        .actionsAfterPianoLogin(
            model.userDataManager,
            model.pianoAbohubApi,
            model.accessManager,
            model.bookmarkService
        )
        .doOnNext(SyncDisabledOnAuth(this))
        .asFlow()
        .flatMapMerge {
            // This is read from currentState on each result, so it reflects the state when that
            // result arrives, not when subscribing.
            val lastSelectedIssue: EpaperAdapterItem.EpaperIssue? =
                model.currentState.lastSelectedIssue
            // Without a previously selected issue there is nothing to reopen after login
            lastSelectedIssue?.let { selectedIssue ->
                model.cueEpaperManager.issueClicked(selectedIssue.issue)
                    .flatMapConcat(IssueClickedStatusTransform(model, effectContext))
            } ?: flow<EpaperArchiveViewModel.Mutation> {
                // This fallback emits no mutation, only the Error effect.
                effectContext.emitEffect(EpaperArchiveViewModel.Effect.Error)
            }
        }
        .collect {
            send(it)
        }
}
