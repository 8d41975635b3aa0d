/*
 * Drives the e-paper overview screen as a controller loop: screen actions enter mutate, which
 * returns flows of mutations, and reduce folds each mutation into an immutable State. One-off
 * events such as dialogs or opening an issue leave as effects instead of state. The transformer
 * merges the action mutations with a loadData pass and a login producer, so the lists load as soon
 * as the controller starts and Refresh only repeats that load. Several helpers take this view
 * model and the mutator or transformer context as arguments and emit into the same mutation
 * stream.
 */
package com.mirelia.epaper.overview

import android.content.Context

import androidx.lifecycle.viewModelScope

import at.florianschuster.control.EffectController
import at.florianschuster.control.EffectEmitter
import at.florianschuster.control.EffectMutatorContext
import at.florianschuster.control.EffectTransformerContext
import at.florianschuster.control.createEffectController

import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.IabResponse
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.epaper.CueEpaperManager
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.data.EpaperApiSortOrder
import com.mirelia.epaper.data.SafeEpaperApi
import com.mirelia.epaper.getEpaperDateFormatLastWeekDate
import com.mirelia.epaper.getEpaperDateFormatNextDayDate
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlin.collections.removeFirstOrNull

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

/**
 * Dependencies marked internal can be reached from the module's helper functions, which receive
 * this view model as a parameter.
 */
class EpaperOverviewViewmodel @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val epaperRepo: SafeEpaperApi,
    internal val cueEpaperManager: CueEpaperManager,
    internal val accessManager: AccessManager,
    internal val pianoAbohubApi: PianoAbohubApi,
    internal val userDataManager: UserDataManager,
    internal val bookmarkService: BookmarkService,
    private val coreBaseUtils: CoreBaseUtils
) : EffectControllerViewModel<EpaperOverviewViewmodel.Action, EpaperOverviewViewmodel.State, EpaperOverviewViewmodel.Effect>() {

    /**
     * State starts from its defaults: empty lists, not loading, hasInternet true. The controller
     * runs in viewModelScope, so the flows it collects are cancelled when the view model is
     * cleared.
     */
    override val controller: EffectController<Action, State, Effect> = viewModelScope.createEffectController(
        initialState = State(),
        mutator = { action -> mutate(action) },
        reducer = { mutation, previousState -> reduce(previousState, mutation) },
        mutationsTransformer = { mutations -> transform(mutations) }
    )

    /**
     * The three sources are merged, so they run concurrently and their mutations reach the reducer
     * in arrival order. The loadData here starts without any action. The login producer receives
     * the ProducerScope of a channelFlow to send mutations through.
     */
    private fun EffectTransformerContext<Effect>.transform(mutations: Flow<Mutation>): Flow<Mutation> =
        merge(
            mutations,
            loadData(),
            channelFlow { LoginMutationProducer(this@EpaperOverviewViewmodel, this@transform)(this) }
        )

    internal fun executeIssueClickedStatus(
        emitter: EffectEmitter<Effect>,
        issueClickedStatus: CueEpaperManager.IssueClickedStatus
    ): Flow<Mutation> = flow {
        // Loading is cleared before the effect is emitted, so the screen is no longer busy when a
        // dialog or the reader opens.
        emit(Mutation.SetLoading(false))
        // The handler receives this flow collector, so any mutations it emits follow the
        // SetLoading(false) above in the same stream.
        IssueClickedStatusHandler(issueClickedStatus, emitter)(this)
    }

    private fun EffectMutatorContext<Action, State, Effect>.mutate(action: Action): Flow<Mutation> = when (action) {
        is Action.NewspaperClicked -> {
            // Only EpaperIssue items pass the safe cast. Any other adapter item becomes null,
            // filterNotNull drops it, and the action yields no mutations. With a single element,
            // flatMapLatest runs the inner flow once.
            flowOf(action.issue as? EpaperAdapterItem.EpaperIssue)
                .filterNotNull()
                .flatMapLatest { issue ->
                    flow {
                        // Loading and the selected issue are set before the click helper runs, so
                        // the state already names the tapped issue while the helper works.
                        emit(Mutation.SetLoading(true))
                        emit(Mutation.SetLastSelectedIssue(issue))
                        collectIssueClickedSpecial(this@EpaperOverviewViewmodel, this@mutate, issue)
                    }
                }
        }
        Action.LatestNewspaperClicked -> {
            // The latest issue is read once, when the action arrives. If nothing has loaded yet it
            // is null and the tap is ignored. This path calls collectIssueClicked, not the special
            // variant used for NewspaperClicked.
            flowOf(currentState.latestIssue)
                .filterNotNull()
                .flatMapLatest { issue ->
                    flow {
                        emit(Mutation.SetLoading(true))
                        emit(Mutation.SetLastSelectedIssue(issue))
                        collectIssueClicked(this@EpaperOverviewViewmodel, this@mutate, issue)
                    }
                }
        }
        Action.CheckDownloadedIssues -> {
            // Rechecks only the issues already recorded as downloaded, not the full lists fetched
            // by loadData.
            checkDownloadedIssues(currentState.downloadedIssues)
        }
        is Action.NewspaperLongClicked -> {
            // Emits only the popup effect and no mutation, so the state is unchanged. Long clicks
            // on items that are not EpaperIssue produce nothing.
            flow<Mutation> {
                (action.issue as? EpaperAdapterItem.EpaperIssue)?.let { issue ->
                    emitEffect(
                        Effect.ShowDeletePopup(issue, action.isEpaper, action.positionX, action.positionY)
                    )
                }
            }
        }
        is Action.DeleteNewspaper ->
            flow<Mutation> {
                // The two SetLoading values bracket the delete-and-refresh helper. It gets this
                // collector, so its mutations land between them.
                emit(Mutation.SetLoading(true))
                deleteNewspaperAndRefresh(action, this)
                emit(Mutation.SetLoading(false))
            }
        is Action.OnBuyResponse -> {
            flow { runBuyResponse(this@EpaperOverviewViewmodel, action, this@mutate) }
        }
        Action.Refresh -> {
            // Re-runs the whole load, including the network check and the downloaded-issue check.
            loadData()
        }
    }

    /**
     * Called without an argument, the helper is passed null. loadData instead passes the combined
     * issues, showcase and magazine lists.
     */
    internal fun checkDownloadedIssues(issues: List<EpaperAdapterItem.EpaperIssue>? = null): Flow<Mutation> =
        flow { emitDownloadedIssues(this@EpaperOverviewViewmodel, issues) }

    /**
     * Each branch returns a copy with one field group replaced, and the list setters replace whole
     * lists. For progress, a map {a=40} with Pair(a, 80) becomes {a=80}.
     * AddIssueToDownloadedIssues appends without checking for duplicates, so adding the same issue
     * twice keeps two entries.
     */
    private fun reduce(state: State, mutation: Mutation): State = when (mutation) {
        is Mutation.SetIssues -> state.copy(latestIssue = mutation.latestIssue, issues = mutation.issues)
        is Mutation.SetLoading -> state.copy(loading = mutation.loading)
        // download progress is taken from the view model's current state
        is Mutation.SetDownloadProgress -> state.copy(
            downloadProgress = currentState.downloadProgress.toMutableMap().apply {
                set(mutation.downloadProgress.first, mutation.downloadProgress.second)
            }
        )

        is Mutation.ResetDownloadProgress -> state.copy(
            downloadProgress = currentState.downloadProgress.toMutableMap().apply {
                // Removing a URL that has no entry leaves the map as it was: {a=40} minus b stays
                // {a=40}.
                remove(mutation.readerUrl)
            }
        )

        is Mutation.SetDownloadedIssues -> state.copy(
            downloadedIssues = mutation.issues
        )

        is Mutation.AddIssueToDownloadedIssues -> state.copy(
            downloadedIssues = state.downloadedIssues.toMutableList().apply { add(mutation.issue) }
        )

        is Mutation.SetMagazine -> state.copy(magazine = mutation.magazine)
        is Mutation.SetShowcase -> state.copy(showCase = mutation.showcase)
        is Mutation.SetLastSelectedIssue -> state.copy(lastSelectedIssue = mutation.issue)
        is Mutation.SetSpecialIssues -> state.copy(specialIssues = mutation.specialIssues)
        is Mutation.SetHasInternet -> state.copy(hasInternet = mutation.hasInternet)
        is Mutation.SetUserDataSync -> state.copy(userDataSyncVisible = mutation.visible)
    }

    /**
     * Inputs from the screen, each turned into a flow of mutations by mutate.
     */
    sealed class Action {
        object Refresh : Action()
        /**
         * The positions and isEpaper are copied unchanged into ShowDeletePopup.
         */
        data class NewspaperLongClicked(
            val issue: EpaperAdapterItem,
            val isEpaper: Boolean = false,
            val positionX: Int,
            val positionY: Int
        ) : Action()

        object CheckDownloadedIssues : Action()
        data class NewspaperClicked(val issue: EpaperAdapterItem) : Action()
        /**
         * The response may be null and is handed as is to runBuyResponse.
         */
        data class OnBuyResponse(val response: IabResponse?) : Action()
        data class DeleteNewspaper(val issue: EpaperAdapterItem.EpaperIssue) : Action()
        object LatestNewspaperClicked : Action()
    }

    /**
     * Mutations only change State through reduce; the screen never receives them directly.
     */
    sealed class Mutation {
        data class SetIssues(
            val issues: List<EpaperAdapterItem.EpaperIssue>,
            val latestIssue: EpaperAdapterItem.EpaperIssue?
        ) : Mutation()

        data class SetMagazine(val magazine: List<EpaperAdapterItem.EpaperIssue>) : Mutation()
        data class SetShowcase(val showcase: List<EpaperAdapterItem.EpaperIssue>) : Mutation()
        data class SetSpecialIssues(val specialIssues: List<EpaperAdapterItem.EpaperIssue>) : Mutation()
        data class SetLastSelectedIssue(val issue: EpaperAdapterItem.EpaperIssue) : Mutation()
        data class SetLoading(val loading: Boolean) : Mutation()
        /**
         * Holds a reader URL and a progress value, stored in State.downloadProgress keyed by that
         * URL.
         */
        data class SetDownloadProgress(val downloadProgress: Pair<String, Int>) : Mutation()
        data class ResetDownloadProgress(val readerUrl: String) : Mutation()
        data class SetDownloadedIssues(val issues: List<EpaperAdapterItem.EpaperIssue>) : Mutation()
        data class AddIssueToDownloadedIssues(val issue: EpaperAdapterItem.EpaperIssue) : Mutation()
        data class SetHasInternet(val hasInternet: Boolean) : Mutation()
        data class SetUserDataSync(val visible: Boolean) : Mutation()
    }

    /**
     * One-off events sent through the effect emitter rather than stored in State, so re-rendering
     * the state does not repeat them.
     */
    sealed class Effect {
        data class ShowInfo(val info: String) : Effect()
        object NoInternetConnection : Effect()
        object DownloadError : Effect()
        object ShowSubDialog : Effect()
        data class OpenIssue(val issue: EpaperAdapterItem.EpaperCCiIssue) : Effect()

        data class ShowDeletePopup(
            val issue: EpaperAdapterItem.EpaperIssue,
            val isEpaper: Boolean,
            val positionX: Int,
            val positionY: Int
        ) : Effect()
    }

    /**
     * Immutable snapshot the screen renders. The defaults assume a connection until loadData has
     * checked.
     */
    data class State(
        val loading: Boolean = false,
        val latestIssue: EpaperAdapterItem.EpaperIssue? = null,
        val issues: List<EpaperAdapterItem.EpaperIssue> = emptyList(),
        val showCase: List<EpaperAdapterItem.EpaperIssue> = emptyList(),
        val magazine: List<EpaperAdapterItem.EpaperIssue> = emptyList(),
        val specialIssues: List<EpaperAdapterItem.EpaperIssue> = emptyList(),
        val downloadProgress: Map<String, Int> = emptyMap(),
        val downloadedIssues: List<EpaperAdapterItem.EpaperIssue> = emptyList(),
        val lastSelectedIssue: EpaperAdapterItem.EpaperIssue? = null,
        val hasInternet: Boolean = true,
        val userDataSyncVisible: Boolean = false
    ) {
        /**
         * Null when there is no latest issue, when it has no reader URL, or when no progress is
         * recorded for that URL.
         */
        val latestIssueDownloadProgress: Int?
            get() = latestIssue?.issue?.readerUrl?.let { downloadProgress[it] }

        /**
         * Matches by equality against the downloaded list. It is false while latestIssue is null,
         * since the list holds no nulls.
         */
        val latestIssueDownloaded: Boolean
            get() = downloadedIssues.any { it == latestIssue }
    }

    /**
     * The four repository calls run one after another inside this flow, and their results are
     * emitted only afterwards. Both branches end with SetLoading(false).
     */
    private fun EffectEmitter<Effect>.loadData(): Flow<Mutation> =
        flow {
            emit(Mutation.SetLoading(true))
            val hasInternet = coreBaseUtils.isNetworkAvailable()
            emit(Mutation.SetHasInternet(hasInternet))
            if (!hasInternet) {
                emit(Mutation.SetIssues(emptyList(), null))
                emit(Mutation.SetShowcase(emptyList()))
                emit(Mutation.SetMagazine(emptyList()))
                emit(Mutation.SetSpecialIssues(emptyList()))
                // When offline, every list is cleared and loading stays on for one second before
                // the final SetLoading(false).
                delay(1000)
            } else {
                // The repository order is reversed here, and the first element of the reversed
                // list later becomes latestIssue.
                val issues =
                    epaperRepo.getIssues(
                        limit = EPAPER_LIMIT,
                        toDate = getEpaperDateFormatNextDayDate(),
                        sortOrder = EpaperApiSortOrder.DESC
                    ).reversed().toMutableList()

                val showcase =
                    epaperRepo.getShowcase(
                        limit = SHOWCASE_LIMIT, toDate = getEpaperDateFormatNextDayDate(),
                        sortOrder = EpaperApiSortOrder.DESC
                    ).reversed()

                val magazine =
                    epaperRepo.getMagazine(
                        limit = MAGAZINE_LIMIT,
                        toDate = getEpaperDateFormatNextDayDate(),
                        sortOrder = EpaperApiSortOrder.DESC
                    ).reversed()

                // Special issues are bounded by a fromDate of last week instead of a toDate. They
                // are kept in repository order, unlike the three lists above.
                val specialIssues =
                    epaperRepo.getSpecialIssues(
                        limit = SPECIAL_ISSUES_LIMIT,
                        fromDate = getEpaperDateFormatLastWeekDate(),
                        sortOrder = EpaperApiSortOrder.DESC
                    )


                // The downloaded check runs before latestIssue is split off, so it covers every
                // fetched issue plus showcase and magazine. Special issues are left out.
                checkDownloadedIssues(listOf(*issues.toTypedArray(), *showcase.toTypedArray(), *magazine.toTypedArray()))
                    .collect { emit(it) }

                // the newest issue is shown separately from the remaining ones
                val latestIssue = issues.firstOrNull()
                // The first element is removed so it is not listed twice. A response [A, B, C]
                // reverses to [C, B, A], giving latestIssue C and issues [B, A]. An empty response
                // gives null and an empty list.
                issues.removeFirstOrNull()

                // Lists are published only after all four requests finish, so this pass never
                // shows a partial set.
                emit(Mutation.SetIssues(issues, latestIssue))
                emit(Mutation.SetShowcase(showcase))
                emit(Mutation.SetMagazine(magazine))
                emit(Mutation.SetSpecialIssues(specialIssues))
            }
            emit(Mutation.SetLoading(false))
        }

    /**
     * These caps are passed as the limit of each repository call. When seven issues come back,
     * latestIssue takes one and issues keeps six.
     */
    companion object {
        private const val EPAPER_LIMIT = 7
        private const val SHOWCASE_LIMIT = 8
        private const val MAGAZINE_LIMIT = 20
        private const val SPECIAL_ISSUES_LIMIT = 20
    }
}
