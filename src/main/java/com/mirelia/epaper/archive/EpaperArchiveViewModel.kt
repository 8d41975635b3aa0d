/*
 * Runs the e-paper archive screen as a unidirectional controller. Actions from the UI go to
 * EpaperArchiveActionFlow, which gets the repository and this view model, and it turns them into
 * mutations. The reducer folds each mutation into a new immutable State. A channelFlow that runs
 * controllerMutations is merged with those action-driven mutations, so both sources feed the same
 * reducer. Effects such as opening an issue or showing a subscription dialog are sent through the
 * controller's emitter and are never stored in State. The injected managers are internal
 * properties, so code in this module that holds the view model can read them.
 */
package com.mirelia.epaper.archive

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import at.florianschuster.control.EffectEmitter
import at.florianschuster.control.createEffectController
import com.valtalia.enews.model.Issue
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.IabResponse
import com.mirelia.core.manager.UserDataManager
import com.mirelia.epaper.CueEpaperManager
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.data.SafeEpaperApi
import com.mirelia.epaper.dateFormatterFullYear
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class EpaperArchiveViewModel @Inject constructor(
    epaperRepo: SafeEpaperApi,
    internal val cueEpaperManager: CueEpaperManager,
    internal val accessManager: AccessManager,
    internal val pianoAbohubApi: PianoAbohubApi,
    internal val userDataManager: UserDataManager,
    internal val bookmarkService: BookmarkService,
) : EffectControllerViewModel<EpaperArchiveViewModel.Action, EpaperArchiveViewModel.State, EpaperArchiveViewModel.Effect>() {
    /**
     * The starting date is the moment of creation. The orientation comes from the system-wide
     * Resources configuration rather than an activity's, and Mutation.SetScreenOrientation can
     * replace it later.
     */
    override val controller = viewModelScope.createEffectController<Action, Mutation, State, Effect>(
        initialState = State(
            choosenDate = ZonedDateTime.now(),
            screenOrientation = Resources.getSystem().configuration.orientation
        ),
        mutator = EpaperArchiveActionFlow(
            epaperRepo = epaperRepo,
            viewModel = this
        ),
        reducer = { mutation, previousState ->
            when (mutation) {
                is Mutation.SetDate -> previousState.copy(choosenDate = mutation.date)
                is Mutation.SetIssue -> previousState.copy(issue = mutation.issue)
                is Mutation.SetMagazine -> previousState.copy(magazine = mutation.magazine)
                is Mutation.SetShowcase -> previousState.copy(showCase = mutation.showCase)
                is Mutation.SetDownloadProgress -> {
                    // Copies the progress map into a fresh mutable map and puts readerUrl → value,
                    // so State only ever holds a new map. For example, ("u", 40) followed by ("u",
                    // 75) leaves one entry for "u" with 75.
                    val map = currentState.downloadProgress.toMutableMap()
                    map[mutation.downloadProgress.first] = mutation.downloadProgress.second
                    previousState.copy(
                        downloadProgress = map
                    )
                }
                is Mutation.ResetDownloadProgress -> {
                    // Removes only that reader URL's entry. Removing a URL that is not present
                    // yields an equal map.
                    val map = currentState.downloadProgress.toMutableMap()
                    map.remove(mutation.readerUrl)
                    previousState.copy(
                        downloadProgress = map
                    )
                }
                is Mutation.SetDownloadedIssues -> previousState.copy(downloadedIssues = mutation.issues)
                is Mutation.AddIssueToDownloadedIssues -> {
                    // Appends without checking for duplicates, so adding the same issue twice
                    // lists it twice. issueDownloaded still answers correctly because it uses any.
                    previousState.copy(
                        downloadedIssues = previousState.downloadedIssues.toMutableList().apply {
                            add(mutation.issue)
                        }
                    )
                }
                is Mutation.SetFilledItems -> previousState.copy(filledItems = mutation.filledItems)
                is Mutation.SetScreenOrientation -> previousState.copy(screenOrientation = mutation.orientation)
                is Mutation.SetFirstSearch -> previousState.copy(firstSearch = mutation.firstSearch)
                is Mutation.SetLastSelectedIssue -> previousState.copy(lastSelectedIssue = mutation.issue)
                is Mutation.SetUserDataSync -> previousState.copy(userDataSyncVisible = mutation.visible)
            }
        },
        mutationsTransformer = { mutations ->
            merge(
                mutations,
                channelFlow { controllerMutations(this@EpaperArchiveViewModel, this@createEffectController) }
            )
        }
    )

    /**
     * Forwards to the EffectEmitter extension of the same name, using the emitter the caller
     * passes in. The returned Flow of mutations is meant to reach the reducer.
     */
    internal fun executeIssueClickedStatus(
        emitter: EffectEmitter<Effect>,
        issueClickedStatus: CueEpaperManager.IssueClickedStatus
    ): Flow<Mutation> = emitter.executeIssueClickedStatus(issueClickedStatus)

    /**
     * Only choosenDate and screenOrientation have no defaults. The remaining fields start empty,
     * null, zero, false, or true for firstSearch.
     */
    data class State(
        val choosenDate: ZonedDateTime,
        val issue: EpaperAdapterItem.EpaperIssue? = null,
        val showCase: List<EpaperAdapterItem.EpaperIssue> = emptyList(),
        val magazine: List<EpaperAdapterItem.EpaperIssue> = emptyList(),
        val downloadProgress: Map<String, Int> = emptyMap(),
        val downloadedIssues: List<EpaperAdapterItem.EpaperIssue> = emptyList(),
        val filledItems: Int = 0,
        val screenOrientation: Int,
        val firstSearch: Boolean = true,
        val lastSelectedIssue: EpaperAdapterItem.EpaperIssue? = null,
        val userDataSyncVisible: Boolean = false,
    ) {

        // Formatted again with dateFormatterFullYear on every read; the result is not cached.
        val choosenDateString: String
            get() = choosenDate.format(dateFormatterFullYear)

        val issueDownloaded: Boolean
            get() {
                // Matches by data-class equality on the whole EpaperIssue, not by a single id.
                // When issue is null, a non-empty list of non-null items also gives false.
                if (downloadedIssues.isEmpty()) return false
                return downloadedIssues.any { it == this.issue }
            }

        val issueDownloadProgress: Int?
            get() {
                // Returns null when there is no issue, no readerUrl, or no entry for that URL. For
                // example, readerUrl "u" with downloadProgress {"u"=30} gives 30.
                return this.issue?.issue?.readerUrl?.let { downloadProgress[it] }
            }
    }

    sealed class Action {
        /**
         * Carries raw epoch milliseconds, whereas the state keeps a ZonedDateTime through
         * Mutation.SetDate.
         */
        data class SetDate(val milliseconds: Long) : Action()
        data class MagazineOrShowcaseClicked(val issue: EpaperAdapterItem) : Action()
        data class SetScreenOrientation(val orientation: Int) : Action()
        data class OnBuyResponse(val response: IabResponse?) : Action()
        object EpaperClicked : Action()
    }

    /**
     * The reducer's when has one branch per subclass and is exhaustive, so adding a mutation
     * requires a new branch.
     */
    sealed class Mutation {
        data class SetDate(val date: ZonedDateTime) : Mutation()
        data class SetIssue(val issue: EpaperAdapterItem.EpaperIssue?) : Mutation()
        data class SetShowcase(val showCase: List<EpaperAdapterItem.EpaperIssue>) : Mutation()
        data class SetMagazine(val magazine: List<EpaperAdapterItem.EpaperIssue>) : Mutation()
        /**
         * First is the reader URL used as the map key, second is the progress value stored under
         * it.
         */
        data class SetDownloadProgress(val downloadProgress: Pair<String, Int>) : Mutation()
        data class ResetDownloadProgress(val readerUrl: String) : Mutation()
        data class SetDownloadedIssues(val issues: List<EpaperAdapterItem.EpaperIssue>) : Mutation()
        data class AddIssueToDownloadedIssues(val issue: EpaperAdapterItem.EpaperIssue) : Mutation()
        data class SetFilledItems(val filledItems: Int) : Mutation()
        data class SetScreenOrientation(val orientation: Int) : Mutation()
        data class SetFirstSearch(val firstSearch: Boolean) : Mutation()
        data class SetLastSelectedIssue(val issue: EpaperAdapterItem.EpaperIssue) : Mutation()
        data class SetUserDataSync(val visible: Boolean) : Mutation()
    }

    /**
     * Effects are one-shot signals for the screen and are not part of State, so a new collector
     * does not see earlier ones again.
     */
    sealed class Effect {
        object DownloadError : Effect()
        object ShowSubDialog : Effect()
        object AboAlreadyBought : Effect()
        object Error : Effect()
        data class OpenIssue(val issue: Issue) : Effect()
    }
}
