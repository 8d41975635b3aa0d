/*
 * Adapts an issue click into mutations by handing the effect-mutator context and click status
 * unchanged to executeIssueClickedStatus and returning its flow.
 */
package com.mirelia.epaper.overview

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.epaper.CueEpaperManager
import kotlinx.coroutines.flow.Flow

internal fun EpaperOverviewViewmodel.issueClickedFlow(
    context: EffectMutatorContext<EpaperOverviewViewmodel.Action, EpaperOverviewViewmodel.State, EpaperOverviewViewmodel.Effect>,
    status: CueEpaperManager.IssueClickedStatus
): Flow<EpaperOverviewViewmodel.Mutation> = executeIssueClickedStatus(context, status)
