/*
 * Forwards its context and status to executeIssueClickedStatus exactly as issueClickedFlow and
 * issueClickedFlowFromNested do, so a change there alters all three click paths.
 */
package com.mirelia.epaper.overview

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.epaper.CueEpaperManager
import kotlinx.coroutines.flow.Flow

internal fun EpaperOverviewViewmodel.issueClickedFlowFromSecond(
    context: EffectMutatorContext<EpaperOverviewViewmodel.Action, EpaperOverviewViewmodel.State, EpaperOverviewViewmodel.Effect>,
    status: CueEpaperManager.IssueClickedStatus
): Flow<EpaperOverviewViewmodel.Mutation> = executeIssueClickedStatus(context, status)
