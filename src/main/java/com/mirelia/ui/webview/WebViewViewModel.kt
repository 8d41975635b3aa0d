/*
 * Holds the state of a web view screen: basic-auth credentials read once from preferences, plus a
 * list of redirect URLs that grows without duplicates. Actions become mutations in the mutator,
 * and the reducer copies them into State. In parallel, login results from pianoAbohubApi pass
 * through actionsAfterPianoLogin, and each AuthResult.Success emits a LoginSuccessful effect. That
 * login stream is merged into the mutation flow only so that it is collected with the controller.
 * It never produces a mutation.
 */
package com.mirelia.ui.webview

import androidx.lifecycle.viewModelScope
import at.florianschuster.control.EffectController
import at.florianschuster.control.createEffectController
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.manager.actionsAfterPianoLogin
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable

class WebViewViewModel @Inject constructor(
    prefRepo: PrefRepo,
    pianoAbohubApi: PianoAbohubApi,
    userDataManager: UserDataManager,
    accessManager: AccessManager,
    bookmarkService: BookmarkService
) : EffectControllerViewModel<WebViewViewModel.Action, WebViewViewModel.State, WebViewViewModel.Effect>() {

    /**
     * The controller is built in viewModelScope, so the login subscription lasts as long as the
     * ViewModel. In the transformer, each login result maps to Unit, and filterIsInstance then
     * drops every item, so only actions change state.
     */
    override val controller: EffectController<Action, State, Effect> =
        viewModelScope.createEffectController(
            initialState = State(prefRepo.basicAuthCredentials),
            mutator = { action ->
                when (action) {
                    is Action.AddRedirectUrl -> flow {
                        // Copies currentState's list and appends the URL, and distinct keeps the
                        // first occurrence in order. For example, ["a","b"] plus "a" stays
                        // ["a","b"], while plus "c" gives ["a","b","c"].
                        emit(Mutation.SetRedirectUrls(currentState.redirectUrls.toMutableList().also {
                            it.add(action.redirectUrl)
                        }.distinct()))
                    }
                }
            },
            reducer = { mutation, previousState ->
                when (mutation) {
                    is Mutation.SetRedirectUrls -> previousState.copy(redirectUrls = mutation.redirectUrls)
                }
            },
            mutationsTransformer = { mutations ->
                merge(
                    mutations,
                    // login results only trigger effects; they never produce mutations
                    pianoAbohubApi.resultSubject.asObservable().actionsAfterPianoLogin(
                        userDataManager,
                        pianoAbohubApi,
                        accessManager,
                        bookmarkService,
                    ).asFlow().map { result ->
                        if (result is AuthResult.Success) emitEffect(Effect.LoginSuccessful)
                    }.filterIsInstance<Mutation>()
                )
            },
        )

    sealed class Action {
        data class AddRedirectUrl(val redirectUrl: String) : Action()
    }

    sealed class Mutation {
        data class SetRedirectUrls(val redirectUrls: List<String>) : Mutation()
    }

    /**
     * basicAuthCredentials may be null, and no mutation changes it after initialisation.
     */
    data class State(
        val basicAuthCredentials: Pair<String, String>?,
        val redirectUrls: List<String> = emptyList()
    )

    /**
     * LoginSuccessful is only sent through emitEffect and is never stored in State.
     */
    sealed class Effect {
        data object LoginSuccessful : Effect()
    }
}
