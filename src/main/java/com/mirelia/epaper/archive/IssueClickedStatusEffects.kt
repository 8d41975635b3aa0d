/*
 * Translates one CueEpaperManager click status into archive output: state changes go out as
 * mutations in the returned cold flow, and one-off UI events go through the effect emitter when
 * that flow is collected.
 */
package com.mirelia.epaper.archive

import at.florianschuster.control.EffectEmitter
import com.mirelia.epaper.CueEpaperManager
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The flow carries zero or one mutation; for example, DownloadFailed, OpenIssue and
 * NoInternetConnection complete it empty.
 */
internal fun EffectEmitter<EpaperArchiveViewModel.Effect>.executeIssueClickedStatus(
    issueClickedStatus: CueEpaperManager.IssueClickedStatus
): Flow<EpaperArchiveViewModel.Mutation> = flow {
    when (val status = issueClickedStatus) {
        is CueEpaperManager.IssueClickedStatus.DownloadCompleted -> {
            emit(
                EpaperArchiveViewModel.Mutation.AddIssueToDownloadedIssues(
                    EpaperAdapterItem.EpaperIssue(status.issue)
                )
            )
        }
        CueEpaperManager.IssueClickedStatus.DownloadFailed ->
            emitEffect(EpaperArchiveViewModel.Effect.DownloadError)
        is CueEpaperManager.IssueClickedStatus.DownloadStarted -> {
            // DownloadStarted and UpdateDownloadProgress produce the same progress mutation.
            emit(EpaperArchiveViewModel.Mutation.SetDownloadProgress(status.downloadProgress))
        }
        is CueEpaperManager.IssueClickedStatus.OpenIssue ->
            emitEffect(EpaperArchiveViewModel.Effect.OpenIssue(status.issue))
        is CueEpaperManager.IssueClickedStatus.ResetDownloadProgress -> {
            emit(EpaperArchiveViewModel.Mutation.ResetDownloadProgress(status.readerUrl))
        }
        is CueEpaperManager.IssueClickedStatus.UpdateDownloadProgress -> {
            emit(EpaperArchiveViewModel.Mutation.SetDownloadProgress(status.downloadProgress))
        }
        is CueEpaperManager.IssueClickedStatus.OpenSubsDialog -> {
            // The issue is stored as last selected before the dialog effect, so
            // controllerMutations can reopen it when a later login result arrives.
            emit(
                EpaperArchiveViewModel.Mutation.SetLastSelectedIssue(
                    EpaperAdapterItem.EpaperIssue(status.issue)
                )
            )
            emitEffect(EpaperArchiveViewModel.Effect.ShowSubDialog)
        }
        CueEpaperManager.IssueClickedStatus.NoInternetConnection -> Unit
    }
}
