/*
 * Runs the dev options screen as an effect controller. The mutator turns each Action into a flow
 * of Mutations, the reducer folds those into State, and one-off navigation or error signals leave
 * as Effects. Side effects on preferences, the ad SDK reload, author storage and push
 * subscriptions happen inside the mutator flows before their mutation is emitted. Initial state is
 * read from PrefRepo when the controller is created. followAllAuthorsActive always starts false
 * because nothing stored backs it.
 */
package com.mirelia.ui.devoptions

import androidx.lifecycle.viewModelScope
import at.florianschuster.control.createEffectController
import com.mirelia.PresseApplication
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.AuthorStorage
import com.mirelia.core.model.patron.PushTopics
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

/**
 * The developer options behind More's password gate: the preview credentials for web views, Smart AdServer's
 * debug mode, following every author, and switching the options off again.
 */
class DevOptionsViewModel @Inject constructor(
    private val prefRepo: PrefRepo,
    private val smartAd: SmartAd,
    private val patronApi: SafePatronApi,
    private val authorStorage: AuthorStorage
) : EffectControllerViewModel<DevOptionsViewModel.Action, DevOptionsViewModel.State, DevOptionsViewModel.Effect>() {

    /**
     * The switches the screen shows; new values come only from the reducer below.
     */
    data class State(
        val webviewCredentialsActivated: Boolean = false,
        val smartAdDebugActive: Boolean = false,
        val followAllAuthorsActive: Boolean = false
    )

    sealed class Action {
        object ActivateWebviewCredentials : Action()
        object DisableWebviewCredentials : Action()
        data class SetSmartAdDebugActive(val active: Boolean) : Action()
        data class SetFollowAllAuthorsActive(val active: Boolean) : Action()
        object DisableDevOptions : Action()
    }

    sealed class Mutation {
        data class SetWebviewCredentialsActivated(val activated: Boolean) : Mutation()
        data class SetSmartAdDebugActive(val active: Boolean) : Mutation()
        data class SetFollowAllAuthorsActive(val active: Boolean) : Mutation()
    }

    sealed class Effect {
        object OpenMoreFragment : Effect()
        object LoadAuthorsFailed : Effect()
    }

    /**
     * The controller lives in viewModelScope, so its flows are cancelled when the view model is
     * cleared.
     */
    override val controller = viewModelScope.createEffectController<Action, Mutation, State, Effect>(
        initialState = State(
            webviewCredentialsActivated = prefRepo.basicAuthCredentials != null,
            smartAdDebugActive = prefRepo.smartAdDebugActive
        ),
        mutator = { action ->
            when (action) {
                // The preview credentials are not part of the app: only credentials already stored switch it on.
                Action.ActivateWebviewCredentials -> flow {
                    // Nothing is written here: with no stored credentials the switch goes back to
                    // false.
                    emit(Mutation.SetWebviewCredentialsActivated(prefRepo.basicAuthCredentials != null))
                }
                Action.DisableWebviewCredentials -> flow {
                    // Clearing the stored value also makes the initial state read false the next
                    // time this view model is created.
                    prefRepo.basicAuthCredentials = null
                    emit(Mutation.SetWebviewCredentialsActivated(false))
                }
                is Action.SetSmartAdDebugActive -> flow {
                    // The flag is stored before the reload and before the mutation, so the switch
                    // reflects a value already persisted.
                    prefRepo.smartAdDebugActive = action.active
                    smartAd.reloadControllingValues()
                    emit(Mutation.SetSmartAdDebugActive(action.active))
                }
                is Action.SetFollowAllAuthorsActive -> flow {
                    // One network call per toggle; on any non-success result no author is touched
                    // and followAllAuthorsActive keeps its old value.
                    val result = patronApi.getTopics()
                    if (result !is NetworkResult.Success) {
                        emitEffect(Effect.LoadAuthorsFailed)
                        return@flow
                    }
                    (result.data as PushTopics).authors.flatMap { it.authors }.forEach { author ->
                        if (action.active) {
                            // Switching on adds each author to local storage and subscribes its
                            // push topic; switching off undoes both. An author listed in several
                            // groups is handled once per listing.
                            authorStorage.addAuthorToList(author.name, author.id)
                            PresseApplication.subscribePush(author.id)
                        } else {
                            authorStorage.removeAuthorFromList(author.name, author.id)
                            PresseApplication.unsubscribePush(author.id)
                        }
                    }
                    // Emitted only after every author was processed, so an exception in the loop
                    // ends the flow without this mutation.
                    emit(Mutation.SetFollowAllAuthorsActive(action.active))
                }
                Action.DisableDevOptions -> flow {
                    // No mutation follows: only the flag is written, and the screen is asked to
                    // return to More.
                    prefRepo.devOptions = false
                    emitEffect(Effect.OpenMoreFragment)
                }
            }
        },
        reducer = { mutation, state ->
            when (mutation) {
                is Mutation.SetWebviewCredentialsActivated -> state.copy(webviewCredentialsActivated = mutation.activated)
                is Mutation.SetSmartAdDebugActive -> state.copy(smartAdDebugActive = mutation.active)
                is Mutation.SetFollowAllAuthorsActive -> state.copy(followAllAuthorsActive = mutation.active)
            }
        }
    )

    /**
     * replaceUrlWithPreviewUrl needs no instance and returns its input as is, so any URL maps to
     * itself.
     */
    companion object {
        /** The preview host is not part of the app, so web pages load from their own host. */
        fun replaceUrlWithPreviewUrl(url: String): String = url
    }
}
