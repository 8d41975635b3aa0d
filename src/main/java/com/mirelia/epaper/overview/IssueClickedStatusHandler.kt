/*
 * Turns one issue-click status into the overview's output. State changes go to the flow collector
 * as Mutations. One-off UI actions, such as the subscription dialog, opening an issue or error
 * notices, go out through the effect emitter. It runs as the body of a flow built by
 * IssueSelectedMutations, so nothing happens until that flow is collected. Each status yields at
 * most two items.
 */
package com.mirelia.epaper.overview

import at.florianschuster.control.EffectEmitter
import com.mirelia.epaper.CueEpaperManager
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import kotlinx.coroutines.flow.FlowCollector

@Suppress("INVISIBLE_MEMBER", "MemberVisibilityCanBePrivate")
internal class IssueClickedStatusHandler(
    private val issueClickedStatus: CueEpaperManager.IssueClickedStatus,
    private val emitter: EffectEmitter<EpaperOverviewViewmodel.Effect>
) : suspend (FlowCollector<EpaperOverviewViewmodel.Mutation>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<EpaperOverviewViewmodel.Mutation>) {
        // OpenSubsDialog is the only status with two outputs. Download start and progress updates
        // both map to the same SetDownloadProgress mutation.
        when (val status = issueClickedStatus) {
            is CueEpaperManager.IssueClickedStatus.OpenSubsDialog -> {
                // The issue is stored as last selected before the dialog effect is sent. A later
                // login result then finds it in currentState, and LoginMutationFlow repeats the
                // click for it.
                collector.emit(
                    EpaperOverviewViewmodel.Mutation.SetLastSelectedIssue(
                        EpaperAdapterItem.EpaperIssue(status.issue)
                    )
                )
                emitter.emitEffect(EpaperOverviewViewmodel.Effect.ShowSubDialog)
            }
            is CueEpaperManager.IssueClickedStatus.OpenIssue ->
                emitter.emitEffect(
                    EpaperOverviewViewmodel.Effect.OpenIssue(
                        EpaperAdapterItem.EpaperCCiIssue(status.issue)
                    )
                )
            is CueEpaperManager.IssueClickedStatus.DownloadStarted ->
                collector.emit(
                    EpaperOverviewViewmodel.Mutation.SetDownloadProgress(status.downloadProgress)
                )
            is CueEpaperManager.IssueClickedStatus.UpdateDownloadProgress ->
                collector.emit(
                    EpaperOverviewViewmodel.Mutation.SetDownloadProgress(status.downloadProgress)
                )
            is CueEpaperManager.IssueClickedStatus.ResetDownloadProgress ->
                collector.emit(EpaperOverviewViewmodel.Mutation.ResetDownloadProgress(status.readerUrl))
            is CueEpaperManager.IssueClickedStatus.DownloadCompleted ->
                collector.emit(
                    EpaperOverviewViewmodel.Mutation.AddIssueToDownloadedIssues(
                        EpaperAdapterItem.EpaperIssue(status.issue)
                    )
                )
            // These two statuses carry no data and are matched by equality, not type. They change
            // no state and only raise an effect.
            CueEpaperManager.IssueClickedStatus.DownloadFailed ->
                emitter.emitEffect(EpaperOverviewViewmodel.Effect.DownloadError)
            CueEpaperManager.IssueClickedStatus.NoInternetConnection ->
                emitter.emitEffect(EpaperOverviewViewmodel.Effect.NoInternetConnection)
        }
    }
}
