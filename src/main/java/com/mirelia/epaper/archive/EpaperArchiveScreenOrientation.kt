/*
 * Emits an orientation change only when it differs from the orientation already held in the view
 * model state.
 */
package com.mirelia.epaper.archive

import at.florianschuster.control.EffectMutatorContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * The action must be Action.SetScreenOrientation, or else the cast throws.
 */
internal suspend fun FlowCollector<EpaperArchiveViewModel.Mutation>.screenOrientationEffect(
    context: EffectMutatorContext<EpaperArchiveViewModel.Action, EpaperArchiveViewModel.State, EpaperArchiveViewModel.Effect>,
    action: EpaperArchiveViewModel.Action
) {
    val orientation =
        (action as EpaperArchiveViewModel.Action.SetScreenOrientation).orientation

    // only handle new screen orientations
    if (context.currentState.screenOrientation != orientation)
        // A repeated orientation emits nothing.
        emit(
            EpaperArchiveViewModel.Mutation.SetScreenOrientation(
                orientation
            )
        )
}
