/*
 * Deletes a DeleteNewspaper action's issue, then forwards the recomputed downloaded-issue
 * mutations to the collector.
 */
package com.mirelia.epaper.overview

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun EpaperOverviewViewmodel.deleteNewspaperAndRefresh(
    action: EpaperOverviewViewmodel.Action,
    collector: FlowCollector<EpaperOverviewViewmodel.Mutation>
) {
    // Throws ClassCastException for any other action.
    val action = action as EpaperOverviewViewmodel.Action.DeleteNewspaper
    cueEpaperManager.deleteIssue(action.issue.issue)
    checkDownloadedIssues().collect(collector)
}
