package com.mirelia.base.ui

import androidx.lifecycle.ViewModel
import at.florianschuster.control.EffectController
import kotlinx.coroutines.flow.Flow

/**
 * Base of the screens' view models: each builds its [controller] (actions, mutations, state,
 * effects) and the screen reads the state and effects and dispatches actions through this class.
 */
abstract class EffectControllerViewModel<Action, State, Effect> : ViewModel() {
    abstract val controller: EffectController<Action, State, Effect>

    val state: Flow<State>
        get() = controller.state

    val currentState: State
        get() = controller.state.value

    val effects: Flow<Effect>
        get() = controller.effects

    fun dispatch(action: Action) = controller.dispatch(action)
}
