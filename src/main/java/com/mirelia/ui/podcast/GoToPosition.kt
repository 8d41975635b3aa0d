/*
 * Turns a percentage from the action into a millisecond offset within the current duration and
 * seeks the player there.
 */
package com.mirelia.ui.podcast

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Action
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Effect
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.State
import com.mirelia.util.MusicServiceConnection

suspend fun goToPosition(
    ctx: EffectMutatorContext<Action, State, Effect>,
    action: Action,
    msc: MusicServiceConnection
) {
    // Duration in seconds, multiplied before dividing: duration 250 and perc 40 give
    // 250 * 40 * 1000 / 100 = 100000 ms.
    val duration = ctx.currentState.duration
    // The cast throws unless the action is GoToPosition; perc is read as a share of 100.
    val time = duration * (action as Action.GoToPosition).perc * 1000 / 100
    msc.transportControls.seekTo(time)
}
