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
    // Integer division in seconds: duration 250 and perc 40 give 2 * 40 * 1000 = 80000 ms,
    // dropping the remainder.
    val duration = ctx.currentState.duration / 100
    val time = duration * (action as Action.GoToPosition).perc * 1000
    msc.transportControls.seekTo(time)
}
