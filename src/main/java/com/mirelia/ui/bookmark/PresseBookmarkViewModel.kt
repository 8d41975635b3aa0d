/*
 * Drives the bookmarks screen through an effect controller: each Action is mapped by the mutator
 * to a flow of Mutations, and the reducer folds each Mutation into an immutable State. Loading
 * reads the bookmarked articles from the bookmark service between a refreshing-on and a
 * refreshing-off mutation. Refreshing syncs first, then reads, and also sends a one-shot Effect
 * before clearing the flag.
 */
package com.mirelia.ui.bookmark

import androidx.lifecycle.viewModelScope
import at.florianschuster.control.createEffectController
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.SavedArticle
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class PresseBookmarkViewModel @Inject constructor(
    internal val bookmarkService: BookmarkService,
    private val prefRepo: PrefRepo,
    private val pianoAbohubApi: PianoAbohubApi,
) : EffectControllerViewModel<PresseBookmarkViewModel.Action, PresseBookmarkViewModel.State, PresseBookmarkViewModel.Effect>() {

    /**
     * The controller starts from a default State, which holds an empty list and is not refreshing.
     */
    override val controller = viewModelScope.createEffectController<Action, Mutation, State, Effect>(
        State(),
        mutator = { action ->
            when (action) {
                is Action.LoadBookmarkedArticles -> {
                    // Emits three mutations in order: the refreshing flag turns on, then the
                    // loaded list is set, then the flag turns off.
                    flow {
                        emit(
                            Mutation.SetIsRefreshing(true)

                        )
                        val bookmarkedArticles = bookmarkService.getBookmarkedArticles(
                            count = null
                        )
                        emit(

                            Mutation.SetBookmarkedArticles(bookmarkedArticles)
                        )
                        emit(
                            Mutation.SetIsRefreshing(false)

                        )
                    }
                }
                is Action.SetIsRefreshing -> {
                    // Changes only the flag, without calling the bookmark service.
                    flowOf(Mutation.SetIsRefreshing(isRefreshing = action.isRefreshing))
                }
                is Action.OnRefresh -> {
                    flow {
                        emit(Mutation.SetIsRefreshing(isRefreshing = true))

                        // The read on the next line starts only after this suspending sync
                        // returns, so the list it emits is read after syncing.
                        bookmarkService.syncBookmarks()
                        val bookmarkedArticles = bookmarkService.getBookmarkedArticles(null)
                        emit(
                            Mutation.SetBookmarkedArticles(bookmarkedArticles)
                        )
                        // The Effect goes out before the state's flag is reset, as a separate
                        // one-shot signal alongside the state change.
                        emitEffect(Effect.SetIsRefreshingFalse)
                        emit(Mutation.SetIsRefreshing(false))
                    }
                }
            }
        },
        reducer = { mutation: Mutation, previousState: State ->
            when (mutation) {
                is Mutation.SetBookmarkedArticles -> {
                    // Replaces only the list and keeps isRefreshing as it was.
                    previousState.copy(
                        bookmarkedArticles = mutation.articles

                    )
                }
                is Mutation.SetIsRefreshing -> {
                    previousState.copy(
                        isRefreshing = mutation.isRefreshing
                    )
                }
            }
        }
    )

    sealed class Action {
        object LoadBookmarkedArticles : Action()
        data class SetIsRefreshing(val isRefreshing: Boolean) : Action()
        object OnRefresh : Action()
    }

    sealed class Mutation {
        data class SetBookmarkedArticles(val articles: List<SavedArticle>) : Mutation()
        data class SetIsRefreshing(val isRefreshing: Boolean) : Mutation()
    }

    sealed class Effect {
        object SetIsRefreshingFalse : Effect()
    }

    /**
     * The defaults match the controller's initial state.
     */
    data class State(
        val bookmarkedArticles: List<SavedArticle> = listOf(),
        val isRefreshing: Boolean = false
    )
}
