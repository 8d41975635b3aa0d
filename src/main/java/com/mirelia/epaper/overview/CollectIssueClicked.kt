/*
 * Turns a click on an issue into view-model mutations. The manager's click flow yields statuses,
 * each status is mapped through issueClickedFlowFromNested, and every resulting mutation is
 * re-emitted into the calling collector.
 */
package com.mirelia.epaper.overview

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapConcat

@FlowPreview
@ExperimentalCoroutinesApi
internal suspend fun FlowCollector<EpaperOverviewViewmodel.Mutation>.collectIssueClicked(
    viewmodel: EpaperOverviewViewmodel,
    context: EffectMutatorContext<
        EpaperOverviewViewmodel.Action,
        EpaperOverviewViewmodel.State,
        EpaperOverviewViewmodel.Effect
        >,
    issue: EpaperAdapterItem.EpaperIssue
) {
    emitAll(
        viewmodel.cueEpaperManager
            .issueClicked(issue.issue)
            .flatMapConcat { viewmodel.issueClickedFlowFromNested(context, it) }
    )
}
