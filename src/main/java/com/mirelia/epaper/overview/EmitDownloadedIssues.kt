/*
 * Matches stored issue data states against candidate issues and emits one SetDownloadedIssues
 * mutation through the receiving collector.
 */
package com.mirelia.epaper.overview

import com.valtalia.enews.protocol.internal.IssueManager
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import kotlinx.coroutines.flow.FlowCollector

// An issue counts as downloaded when a stored issue data state's objects URL contains the issue's URL
internal suspend fun FlowCollector<EpaperOverviewViewmodel.Mutation>.emitDownloadedIssues(
    viewmodel: EpaperOverviewViewmodel,
    issues: List<EpaperAdapterItem.EpaperIssue>?
) {
    val downloaded = ArrayList<EpaperAdapterItem.EpaperIssue>()
    // Null issues means searching the state's issues plus latestIssue, which throws if latestIssue
    // is null.
    val list = issues ?: viewmodel.currentState.issues.toMutableList().apply {
        add(viewmodel.currentState.latestIssue!!)
    }
    if (IssueManager.getInstance().getIssueDataStates().isNotEmpty()) {
        // Each data state adds only its first matching issue; two states matching one issue add it
        // twice.
        IssueManager.getInstance().getIssueDataStates().forEach { dataState ->
            list.firstOrNull { epaperIssue ->
                dataState != null && dataState.cciObjectsJsonUrl?.contains(epaperIssue.issue.url) == true
            }?.let { downloaded.add(it) }
        }
    }
    emit(EpaperOverviewViewmodel.Mutation.SetDownloadedIssues(downloaded))
}
