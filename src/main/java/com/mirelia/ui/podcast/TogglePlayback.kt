/*
 * Flips between play and pause from the playback state held in current state, sending the matching
 * transport command to the service connection.
 */
package com.mirelia.ui.podcast

import android.media.session.PlaybackState
import at.florianschuster.control.EffectMutatorContext
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Action
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Effect
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.State
import com.mirelia.util.MusicServiceConnection

suspend fun togglePlayback(
    ctx: EffectMutatorContext<Action, State, Effect>,
    msc: MusicServiceConnection
) {
    when (ctx.currentState.playbackState.state) {
        PlaybackState.STATE_PLAYING -> msc.transportControls.pause()
        PlaybackState.STATE_PAUSED -> msc.transportControls.play()
        // Buffering counts as playing, so it pauses; stopped, none or any other state falls
        // through to play.
        PlaybackState.STATE_BUFFERING -> msc.transportControls.pause()
        else -> msc.transportControls.play()
    }
}
