/*
 * Turns bookmark actions into one-shot UI effects through a control EffectController running in
 * the view model scope. A BookmarkClicked action looks up the bookmark's issue in the IssueManager
 * singleton. If the issue is found, openBookmark chooses between a page effect and an article
 * effect; otherwise an EpaperNotDownloaded effect carries the issue URL and bookmark data. A
 * DownloadIssue action collects the manager's download status stream, where OpenIssue leads on to
 * openBookmark and DownloadFailed yields a DownloadError effect. State holds only a loading flag,
 * which the reducer sets from a SetLoading mutation.
 */
package com.mirelia.epaper.main

import androidx.lifecycle.viewModelScope
import at.florianschuster.control.EffectController
import at.florianschuster.control.EffectEmitter
import at.florianschuster.control.createEffectController
import com.valtalia.bookmark.data.BookmarkData
import com.valtalia.enews.model.Article
import com.valtalia.enews.model.Bookmark
import com.valtalia.enews.model.Issue
import com.valtalia.enews.protocol.internal.IssueManager
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.epaper.CueEpaperManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class EpaperFragmentViewModel @Inject constructor(
    private val cueEpaperManager: CueEpaperManager,
) : EffectControllerViewModel<EpaperFragmentViewModel.Action, EpaperFragmentViewModel.State, EpaperFragmentViewModel.Effect>() {

    /**
     * The mutator maps each action to a flow of mutations, while effects go out as a side channel
     * through emitEffect. The reducer applies each emitted mutation to the previous state.
     */
    override val controller: EffectController<Action, State, Effect> = viewModelScope.createEffectController<Action, Mutation, State, Effect>(
        initialState = State(),
        mutator = { action ->
            when (action) {
                is Action.DownloadIssue -> cueEpaperManager.downloadIssue(action.issueUrl)
                    .flatMapConcat { issueClickedStatus ->
                        executeIssueClickedStatus(issueClickedStatus, action.bookmarkData)
                    }
                is Action.BookmarkClicked -> flow {
                    // The issue is only looked up when issue data states are present
                    emit(
                        if (IssueManager.getInstance().getIssueDataStates().size != 0) {
                            // A null issueId is looked up as an empty string rather than skipped.
                            IssueManager.getInstance().get(action.bookmarkData.issueId ?: "")
                        } else {
                            // Emitting null sends the click down the not-downloaded path below.
                            null
                        }
                    )
                }.flatMapLatest { issue ->
                    if (issue != null) {
                        // The upstream flow emits exactly one value, so flatMapLatest never
                        // cancels an earlier inner flow here.
                        return@flatMapLatest openBookmark(issue, action.bookmarkData)
                    }
                    // Issue not available locally: ask for it to be downloaded
                    flow {
                        // If the bookmark has no issue URL, this flow completes without emitting
                        // anything, so the click has no visible result.
                        action.bookmarkData.issueURL?.let {
                            emitEffect(Effect.EpaperNotDownloaded(it, action.bookmarkData))
                        }
                    }
                }
            }
        },
        reducer = { mutation, previousState ->
            when (mutation) {
                is Mutation.SetLoading -> previousState.copy(loading = mutation.loading)
            }
        }
    )

    data class State(
        val loading: Boolean = false,
    )

    sealed class Mutation {
        data class SetLoading(val loading: Boolean) : Mutation()
    }

    sealed class Action {
        data class DownloadIssue(val issueUrl: String, val bookmarkData: BookmarkData) : Action()
        data class BookmarkClicked(val bookmarkData: BookmarkData) : Action()
    }

    sealed class Effect {
        object OpenBookmarkError : Effect()
        object DownloadError : Effect()
        data class OpenBookmarkPage(val issue: Issue, val bookmarkData: BookmarkData) : Effect()
        data class OpenBookmarkArticle(val issue: Issue, val bookmarkData: BookmarkData, val article: Article) : Effect()
        data class EpaperNotDownloaded(val issueUrl: String, val bookmarkData: BookmarkData) : Effect()
    }

    /**
     * Maps one download status to effects. Only OpenIssue forwards mutations, taken from
     * openBookmark, and only DownloadFailed emits an effect of its own.
     */
    private fun EffectEmitter<Effect>.executeIssueClickedStatus(
        issueClickedStatus: CueEpaperManager.IssueClickedStatus,
        bookmarkData: BookmarkData
    ): Flow<Mutation> = flow {
        when (issueClickedStatus) {
            is CueEpaperManager.IssueClickedStatus.DownloadCompleted -> {}
            // DownloadFailed and NoInternetConnection are matched by equality, without `is`, so
            // they are singleton statuses.
            CueEpaperManager.IssueClickedStatus.DownloadFailed -> {
                emitEffect(Effect.DownloadError)
            }
            is CueEpaperManager.IssueClickedStatus.DownloadStarted -> {}
            is CueEpaperManager.IssueClickedStatus.OpenIssue -> openBookmark(issueClickedStatus.issue, bookmarkData)
                .collect { emit(it) }
            is CueEpaperManager.IssueClickedStatus.OpenSubsDialog -> {}
            is CueEpaperManager.IssueClickedStatus.ResetDownloadProgress -> {}
            is CueEpaperManager.IssueClickedStatus.UpdateDownloadProgress -> {}
            CueEpaperManager.IssueClickedStatus.NoInternetConnection -> {}
        }
    }

    /**
     * The bookmark's type is compared with the ordinal of Bookmark.Type.PAGE. Any other value is
     * treated as an article bookmark.
     */
    private fun EffectEmitter<Effect>.openBookmark(issue: Issue, bookmarkData: BookmarkData): Flow<Mutation> = flow {
        if (bookmarkData.type == Bookmark.Type.PAGE.ordinal) {
            cueEpaperManager.eventHandler.epaperOpened(issue)
            emitEffect(Effect.OpenBookmarkPage(issue, bookmarkData))
        } else {
            // The article is found by the bookmark's refId; a missing article yields
            // OpenBookmarkError, and no event-handler call is made.
            val article: Article? = issue.getArticle(bookmarkData.refId)
            if (article != null) {
                cueEpaperManager.eventHandler.openBookmarkedArticle(bookmarkData)
                emitEffect(Effect.OpenBookmarkArticle(issue, bookmarkData, article))
            } else {
                emitEffect(Effect.OpenBookmarkError)
            }
        }
    }
}
