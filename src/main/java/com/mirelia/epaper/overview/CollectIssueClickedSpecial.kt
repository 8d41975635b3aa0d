/*
 * Follows the same click path as the plain issue click, but also tells the manager whether the
 * clicked item is among the special issues. Each resulting status goes through
 * issueClickedFlowFromSecond, and its mutations are re-emitted here.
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
internal suspend fun FlowCollector<EpaperOverviewViewmodel.Mutation>.collectIssueClickedSpecial(
    viewmodel: EpaperOverviewViewmodel,
    context: EffectMutatorContext<
        EpaperOverviewViewmodel.Action,
        EpaperOverviewViewmodel.State,
        EpaperOverviewViewmodel.Effect
        >,
    issue: EpaperAdapterItem.EpaperIssue
) {
    emitAll(
        viewmodel.cueEpaperManager.issueClicked(
            issue.issue,
            context.currentState.specialIssues.contains(issue)
        )
            .flatMapConcat { viewmodel.issueClickedFlowFromSecond(context, it) }
    )
}
