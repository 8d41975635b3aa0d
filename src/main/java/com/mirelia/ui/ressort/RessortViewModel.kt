/*
 * Drives a ressort list screen through an effect controller: the UI sends Actions,
 * transformRessortActions reshapes the action stream, the mutator turns each action into a flow of
 * Mutations plus one-off Effects, and the reducer folds each mutation into a new immutable State
 * by copy. The initial state is built once from SavedStateHandle arguments and the stored basic
 * auth credentials. When no arguments are present it falls back to ressortId "headlines" and
 * showMenu true. Loading, paging, bookmark and tracking work is delegated to top-level helpers
 * that receive this view model and the mutator context, so they can use its services, read
 * currentState and emit effects.
 */
package com.mirelia.ui.ressort

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import at.florianschuster.control.EffectController
import at.florianschuster.control.EffectMutatorContext
import at.florianschuster.control.createEffectController

import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.util.ProcessedRessortPaging

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * The constructor-injected services are internal so that the delegated helper functions can reach
 * them through the view model instance passed to them.
 */
class RessortViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    internal val prefRepo: PrefRepo,
    internal val patronApi: SafePatronApi,
    internal val bookmarkService: BookmarkService,
    internal val trackingManager: TrackingManager,
    savedStateHandle: SavedStateHandle
) : EffectControllerViewModel<RessortViewModel.Action, RessortViewModel.State, RessortViewModel.Effect>() {

    /**
     * Created on first access and then reused for the life of the view model, so paging progress
     * persists across next-page requests.
     */
    internal val paging: ProcessedRessortPaging by lazy {
        ProcessedRessortPaging(patronApi)
    }

    /**
     * Built in viewModelScope, so any running action flows are cancelled when the view model is
     * cleared.
     */
    override val controller: EffectController<Action, State, Effect> =
        viewModelScope.createEffectController<Action, Mutation, State, Effect>(
            initialState = State(
                // processed ressorts show a generic title, otherwise the main title falls back to the headlines uri
                title = if (savedStateHandle.get<Boolean?>("com.mirelia.processedressort") == true) {
                    // Only consulted when the processed-ressort flag is true: an author-page flag
                    // of true gives "Autor:in", while false or absent gives "Thema".
                    val isAuthorPage = savedStateHandle.get<Boolean?>("com.mirelia.processedressort.isauthorpage")
                    if (isAuthorPage == true) "Autor:in" else "Thema"
                } else {
                    val title = savedStateHandle.get<String?>("com.mirelia.main.title")
                    // An empty or missing main title falls back to the headlines uri; if that is
                    // absent too, the title stays null.
                    if (!title.isNullOrEmpty()) title else savedStateHandle.get<String?>("com.mirelia.headlines.uri")
                },
                processedRessortTitle = savedStateHandle.get<String?>("com.mirelia.main.title").orEmpty(),
                parent = savedStateHandle.get<String?>("com.mirelia.ressortParent"),
                ressortId = savedStateHandle.get<String?>("com.mirelia.headlines.uri") ?: "headlines",
                isProcessedRessort = savedStateHandle.get<Boolean?>("com.mirelia.processedressort") == true,
                isAuthorPage = savedStateHandle.get<Boolean?>("com.mirelia.processedressort.isauthorpage") == true,
                basicAuthCredentials = prefRepo.basicAuthCredentials,
                showMenu = savedStateHandle.get<Boolean?>("com.mirelia.show_menu") ?: true,
            ),
            mutator = { action ->
                when (action) {
                    // The flow finishes when the helper returns; any mutations come from inside
                    // the helper.
                    Action.GetBookmarkedArticles -> flow {
                        loadBookmarkedArticles(this@RessortViewModel)
                    }
                    Action.GetChangedBookmarkedArticles -> flow {
                        val bookmarkedArticleId = bookmarkService.getBookmarkedArticlesWithoutContentItem().map { it.articleId }
                        // Captured before either emission, so the difference is computed against
                        // the list from before this update.
                        val previous = currentState.bookmarkedArticleId
                        // Symmetric difference between the old and new ids, for example previous
                        // [1, 2, 3] and current [2, 3, 4] give [1] + [4] = [1, 4], which are the
                        // articles whose bookmark state flipped.
                        emit(
                            Mutation.SetChangedBookmarkdeArticles(
                                (previous - bookmarkedArticleId.toSet()) + (bookmarkedArticleId - previous.toSet())
                            )
                        )
                        // Stores the fresh list so the next GetChangedBookmarkedArticles diffs
                        // against it.
                        emit(Mutation.SetBookmarkdeArticles(bookmarkedArticleId))
                    }
                    Action.SetColumnCount -> flow {
                        // Read from the application context's current configuration when the
                        // action is handled, so the action must be sent again after rotation to
                        // update the column count.
                        val landscape =
                            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        // Landscape gives 2 columns; portrait or any other orientation gives 1.
                        emit(Mutation.SetColumnCount(if (landscape) 2 else 1))
                    }
                    is Action.SetTitle -> flow<Mutation> {
                        // Produces no mutation; with a null fragment the flow completes without
                        // emitting anything.
                        if (action.parentFragment != null) {
                            // Uses the title in state at the time of handling, which is the value
                            // computed from the saved-state arguments unless it has since changed.
                            emitEffect(Effect.SetActionbarTitle(currentState.title))
                        }
                    }
                    is Action.SetIsRefreshing -> flowOf(Mutation.SetIsRefreshing(action.isRefreshing))
                    is Action.SetRestorePosition -> flowOf(Mutation.SetRestorePosition(action.restorePosition, action.restoreTop))
                    is Action.LoadData -> flow {
                        // Loads when forced or when nothing is loaded yet, for example
                        // LoadData(cached = true, forced = false) with 10 ressorts already present
                        // skips loading.
                        if (action.forced || currentState.ressorts.isEmpty()) {
                            loadData(this@RessortViewModel, this@createEffectController, action)
                        } else {
                            // Progress starts visible in State, so the skipped-load path must hide
                            // it explicitly or the spinner would stay on.
                            emit(Mutation.SetProgressVisibility(false))
                        }
                    }
                    is Action.ProcessedRessortLoadNextPage -> flow {
                        // The helper gets the mutator context and this view model, so it can read
                        // currentState, emit effects and reach the paging instance.
                        loadNextRessortPage(this@createEffectController, this@RessortViewModel)
                    }
                    is Action.TrackPage -> flow {
                        // The action carries the activity and parent fragment that the tracking
                        // helper receives.
                        trackRessortScreen(this@createEffectController, action, this@RessortViewModel)
                    }
                    is Action.StartPreviewVideoTimerForPosition -> flow<Mutation> {
                        // Emits no mutation itself; everything this action produces comes from the
                        // helper.
                        checkPreviewAfterDelay(action)
                    }
                }
            },
            reducer = { mutation, previousState ->
                when (mutation) {
                    is Mutation.SetBookmarkdeArticles -> previousState.copy(
                        bookmarkedArticleId = mutation.bookmarkedArticleId
                    )

                    is Mutation.SetChangedBookmarkdeArticles -> previousState.copy(
                        changedBookmarkedArticleId = mutation.bookmarkedArticleId
                    )

                    is Mutation.SetColumnCount -> previousState.copy(
                        cols = mutation.columnCount
                    )

                    is Mutation.SetEmptyTextVisibility -> previousState.copy(
                        emptyTextVisibility = mutation.visible
                    )

                    is Mutation.SetIsRefreshing -> previousState.copy(
                        isRefreshing = mutation.isRefreshing
                    )

                    is Mutation.SetLastTrack -> previousState.copy(
                        lastTrack = mutation.lastTrack
                    )

                    is Mutation.SetLastUpdate -> previousState.copy(
                        lastUpdate = mutation.lastUpdate
                    )

                    is Mutation.SetProcessedRessortHasNextPage -> previousState.copy(
                        processedRessortHasNextPage = mutation.hasNextPage
                    )

                    is Mutation.SetProgressVisibility -> previousState.copy(
                        progressVisibility = mutation.visible
                    )

                    is Mutation.SetRessorts -> previousState.copy(
                        ressorts = mutation.ressorts
                    )

                    is Mutation.SetRestorePosition -> previousState.copy(
                        restorePosition = mutation.restorePosition,
                        restoreTop = mutation.restoreTop
                    )

                    is Mutation.SetRetried -> previousState.copy(
                        retried = mutation.retried
                    )

                    is Mutation.SetStartCount -> previousState.copy(
                        startCount = mutation.startCount
                    )
                }
            },
            actionsTransformer = transformRessortActions
        )

    /**
     * Loads a ressort and turns the result into mutations (loadRessortFlow): a failed section
     * request takes the error path, a loaded one the success path.
     */
    internal fun EffectMutatorContext<Action, State, Effect>.loadRessort(
        ressortId: String,
        cached: Boolean,
        isProcessedRessort: Boolean,
        processedRessortTitle: String = ""
    ): Flow<Mutation> = flow {
        // The action bar title effect fires before any loading starts; when no title is given it
        // is the empty default.
        if (isProcessedRessort) {
            emitEffect(Effect.SetActionbarTitle(processedRessortTitle))
        }
        // Both the cached flag and the processed-ressort flag pass through unchanged, so the
        // helper decides which request to make and which path to take.
        loadRessortFlow(this, this@loadRessort, isProcessedRessort, ressortId, processedRessortTitle, cached)
    }

    /**
     * Success path for loadRessort (collectRessortNetworkSuccess): a non-empty result replaces the
     * ressorts, an empty one is loaded once more before the empty text shows.
     */
    internal fun EffectMutatorContext<Action, State, Effect>.loadRessortNetworkSuccess(
        ressort: List<ContentItem>,
        ressortId: String,
        processedRessortTopic: Boolean
    ): Flow<Mutation> = flow {
        // The view model and the mutator context are both handed on, so the helper can emit
        // effects and reach the services.
        collectRessortNetworkSuccess(ressort, this@RessortViewModel, this@loadRessortNetworkSuccess, ressortId, processedRessortTopic)
    }

    /**
     * Error path for loadRessort (loadRessortNetworkErrorFlow): a failed fresh request falls back
     * to the cached section, and an error naming 503 shows the maintenance dialog.
     */
    internal fun EffectMutatorContext<Action, State, Effect>.loadRessortNetworkError(
        ressortId: String,
        cached: Boolean,
        isProcessedRessort: Boolean,
        exception: Exception
    ): Flow<Mutation> = flow {
        // The original exception is forwarded so the error path can inspect it.
        loadRessortNetworkErrorFlow(this, cached, this@loadRessortNetworkError, ressortId, isProcessedRessort, exception)
    }

    /**
     * Every mutation is reduced by copying State with only its own field replaced, and
     * SetRestorePosition replaces both restorePosition and restoreTop; the reducer's when is
     * exhaustive, so a new subclass needs a reducer branch.
     */
    sealed class Mutation {
        data class SetColumnCount(val columnCount: Int) : Mutation()

        data class SetRessorts(val ressorts: List<ContentItem>) : Mutation()

        data class SetStartCount(val startCount: Int) : Mutation()

        data class SetBookmarkdeArticles(val bookmarkedArticleId: List<Int>) : Mutation()

        data class SetChangedBookmarkdeArticles(val bookmarkedArticleId: List<Int>) : Mutation()

        data class SetLastUpdate(val lastUpdate: Long) : Mutation()

        data class SetLastTrack(val lastTrack: Long) : Mutation()

        data class SetEmptyTextVisibility(val visible: Boolean) : Mutation()

        data class SetProgressVisibility(val visible: Boolean) : Mutation()

        data class SetRestorePosition(val restorePosition: Int?, val restoreTop: Int?) : Mutation()

        data class SetIsRefreshing(val isRefreshing: Boolean) : Mutation()

        data class SetRetried(val retried: Boolean) : Mutation()

        data class SetProcessedRessortHasNextPage(val hasNextPage: Boolean) : Mutation()
    }

    /**
     * processedRessortTitle and showMenu have no defaults, so every construction must supply them.
     * processedRessortHasNextPage starts true, so the first next-page request is not blocked by
     * this flag.
     */
    data class State(
        val ressorts: List<ContentItem> = emptyList(),
        val startCount: Int = 0,
        val cols: Int = 0,
        val title: String? = null,
        val processedRessortTitle: String,
        val parent: String? = null,
        val bookmarkedArticleId: List<Int> = emptyList(),
        val changedBookmarkedArticleId: List<Int> = emptyList(),
        val isRefreshing: Boolean = false,
        val progressVisibility: Boolean = true,
        val emptyTextVisibility: Boolean = false,
        val restorePosition: Int? = null,
        val restoreTop: Int? = null,
        val lastUpdate: Long = 0L,
        val retried: Boolean = false,
        val lastTrack: Long = 0L,
        val ressortId: String = "",
        val isProcessedRessort: Boolean = false,
        val processedRessortHasNextPage: Boolean = true,
        val isAuthorPage: Boolean = false,
        val basicAuthCredentials: Pair<String, String>? = null,
        val showMenu: Boolean,
    )

    sealed class Action {
        /**
         * forced bypasses the already-loaded check in the mutator, and cached is passed on to the
         * loading helper.
         */
        data class LoadData(val cached: Boolean, val forced: Boolean) : Action()
        /**
         * Only a non-null fragment leads to a title effect.
         */
        data class SetTitle(val parentFragment: Fragment?) : Action()
        object GetBookmarkedArticles : Action()
        object GetChangedBookmarkedArticles : Action()
        object SetColumnCount : Action()
        data class SetIsRefreshing(val isRefreshing: Boolean) : Action()
        /**
         * Both values may be null and are stored as given.
         */
        data class SetRestorePosition(val restorePosition: Int?, val restoreTop: Int?) : Action()
        data class TrackPage(val parentFragment: Fragment?, val activity: Activity) : Action()
        /**
         * The position is handed to the delay helper unchanged.
         */
        data class StartPreviewVideoTimerForPosition(val position: Int) : Action()
        object ProcessedRessortLoadNextPage : Action()
    }

    /**
     * Effects are delivered once through emitEffect and are not kept in State, so they are not
     * replayed when state is observed again.
     */
    sealed class Effect {
        /**
         * Nullable because State.title can be null when no title or headlines uri was passed.
         */
        data class SetActionbarTitle(val title: String?) : Effect()

        object RefreshFailed : Effect()

        data class CheckIfPreviewViewholderPositionIsVisible(val position: Int) : Effect()

        data class SetHeadlinesAdapterPageRessortNameIsHeadlines(val section: String, val ressortName: String, val isHeadlines: Boolean) : Effect()

        object ShowMaintenanceDialog : Effect()
    }
}
