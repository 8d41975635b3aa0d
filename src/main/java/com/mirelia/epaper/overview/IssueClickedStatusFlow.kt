/*
 * Gives the view model a function that turns one issue-click status into a flow of mutations, by
 * delegating to executeIssueClickedStatus.
 */
package com.mirelia.epaper.overview

import at.florianschuster.control.EffectTransformerContext
import com.mirelia.epaper.CueEpaperManager
import kotlinx.coroutines.flow.Flow

internal fun EpaperOverviewViewmodel.issueClickedStatusFlow(
    context: EffectTransformerContext<EpaperOverviewViewmodel.Effect>,
    status: CueEpaperManager.IssueClickedStatus
): Flow<EpaperOverviewViewmodel.Mutation> = executeIssueClickedStatus(context, status)
