/*
 * Seeks the player back by the action's seconds from the current millisecond position, or to zero
 * near the start.
 */
package com.mirelia.ui.podcast

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Action
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Effect
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.State
import com.mirelia.util.MusicServiceConnection

suspend fun goBackwards(
    ctx: EffectMutatorContext<Action, State, Effect>,
    action: Action,
    msc: MusicServiceConnection
) {
    // Position 12500 and 10 seconds give 12 > 10, so it seeks to 2500; position 10900 gives 10,
    // which is not greater, so it seeks to 0.
    if (ctx.currentState.position / 1000 > (action as Action.GoBackwards).seconds)
        msc.transportControls.seekTo(ctx.currentState.position - action.seconds * 1000L)
    else msc.transportControls.seekTo(0L)

}
