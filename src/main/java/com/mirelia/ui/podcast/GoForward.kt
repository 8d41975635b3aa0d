/*
 * Seeks the player forward by the action's seconds, added as milliseconds to the current position
 * in state.
 */
package com.mirelia.ui.podcast

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Action
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Effect
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.State
import com.mirelia.util.MusicServiceConnection

suspend fun goForward(
    msc: MusicServiceConnection,
    ctx: EffectMutatorContext<Action, State, Effect>,
    action: Action
) {
    // Position 30000 and 15 seconds seek to 45000; the cast throws unless the action is GoForward.
    msc.transportControls.seekTo(ctx.currentState.position + (action as Action.GoForward).seconds * 1000)
}
