/*
 * Turns news ticker actions into UI state: a refresh action passes its flag straight through,
 * while a load action fetches items from the patron API, maps each one to an Article, and stores
 * the list along with the periodic flag. The mutator emits mutations, and the reducer applies them
 * to State one at a time through copy, so any field a mutation does not name keeps its previous
 * value.
 */
package com.mirelia.ui.newsticker

import androidx.lifecycle.viewModelScope
import at.florianschuster.control.createEffectController
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.main.toDeepSeaArticle
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class NewsTickerViewModel @Inject constructor(
    private val patronApi: SafePatronApi
) : EffectControllerViewModel<NewsTickerViewModel.Action,
        NewsTickerViewModel.State,
        NewsTickerViewModel.Effect>() {

    /**
     * isProgressVisible starts true and is only ever set to false, which happens after the first
     * load ends, whether or not it succeeded.
     */
    data class State(
        val data: List<Article> = emptyList(),
        val periodic: Boolean = false,
        val isRefreshing: Boolean = false,
        val isProgressVisible: Boolean = true
    )

    sealed class Action {
        data class SetIsRefreshing(val isRefreshing: Boolean) : Action()
        data class LoadNewsTicker(
            val periodic: Boolean,
        ) : Action()
    }

    sealed class Mutation {
        data class SetIsRefreshing(val isRefreshing: Boolean) : Mutation()
        data class SetIsProgressVisible(val visible: Boolean) : Mutation()
        data class SetData(
            val data: List<Article>,
            val periodic: Boolean
        ) : Mutation()
    }

    sealed class Effect

    override val controller = viewModelScope.createEffectController<Action, Mutation, State, Effect>(
        initialState = State(),
        mutator = { action ->
            when (action) {
                is Action.SetIsRefreshing -> {
                    flowOf(Mutation.SetIsRefreshing(action.isRefreshing))
                }
                is Action.LoadNewsTicker -> flow {
                    // Periodic loads skip the refresh indicator, so repeated background loads show
                    // no spinner, while a non-periodic load turns it on before fetching.
                    if(!action.periodic) emit(Mutation.SetIsRefreshing(true))

                    val result = patronApi.getNewsticker()

                    // For any result other than Success, no SetData is emitted, so the previous
                    // article list and periodic flag stay in State.
                    if (result is NetworkResult.Success) {
                        val data = result.data.map { contentItem ->
                            contentItem.toDeepSeaArticle()
                        }
                        emit(Mutation.SetData(data, action.periodic))
                    }

                    // These run after the fetch on every path, so the progress and refresh
                    // indicators are cleared even when the request fails.
                    emit(Mutation.SetIsProgressVisible(false))
                    emit(Mutation.SetIsRefreshing(false))
                }
            }
        },
        reducer = { mutation, previousState: State ->
            when (mutation) {
                is Mutation.SetIsRefreshing -> previousState.copy(isRefreshing = mutation.isRefreshing)
                is Mutation.SetIsProgressVisible -> previousState.copy(isProgressVisible = mutation.visible)
                is Mutation.SetData -> previousState.copy(
                    data = mutation.data,
                    periodic = mutation.periodic
                )
            }
        },
    )
}
