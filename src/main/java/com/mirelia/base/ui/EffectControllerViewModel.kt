/*
 * Forwards every EffectController call to the controller a subclass supplies. A screen can
 * therefore use the ViewModel itself as its controller, and that controller lives as long as the
 * ViewModel.
 */
package com.mirelia.base.ui

import androidx.lifecycle.ViewModel
import at.florianschuster.control.EffectController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A ViewModel that is the EffectController it holds: subclasses build the controller (usually in
 * viewModelScope), and screens dispatch actions to the ViewModel and read its state, current
 * state and effects.
 */
abstract class EffectControllerViewModel<Action, State, Effect> : ViewModel(), EffectController<Action, State, Effect> {

    /**
     * Every forwarded call reads this, so a subclass must have it assigned before anything
     * dispatches or collects.
     */
    abstract val controller: EffectController<Action, State, Effect>

    override fun dispatch(action: Action) = controller.dispatch(action)

    override val state: StateFlow<State>
        get() = controller.state

    override val effects: Flow<Effect>
        get() = controller.effects

    /**
     * The state at this moment.
     */
    val currentState: State
        get() = controller.state.value
}
