/*
 * Waits one second after a preview-timer action, then emits an effect asking the view whether the
 * item at that position is still visible.
 */
package com.mirelia.ui.ressort

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.ui.ressort.RessortViewModel.Action
import com.mirelia.ui.ressort.RessortViewModel.Effect
import com.mirelia.ui.ressort.RessortViewModel.State

import kotlinx.coroutines.delay

internal suspend fun EffectMutatorContext<Action, State, Effect>.checkPreviewAfterDelay (
    action: Action
) {
    delay(1000)
    // The cast throws if any action other than StartPreviewVideoTimerForPosition is routed here.
    emitEffect(Effect.CheckIfPreviewViewholderPositionIsVisible((action as Action.StartPreviewVideoTimerForPosition).position))
}
