/*
 * Records the chosen speed position in the connection's flow, then applies the speed to the player
 * only while connected.
 */
package com.mirelia.ui.podcast

import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Action
import com.mirelia.util.MusicServiceConnection

suspend fun updatePlaybackSpeed(
    msc: MusicServiceConnection,
    action: Action
) {
    msc.podcastSpeedFlow.emit((action as Action.SetPlaybackSpeedPosition).position)
    // Compared with true, so a null value counts as disconnected; the position above is emitted
    // either way.
    if (msc.isConnected.value == true) {
        msc.transportControls.setPlaybackSpeed((action as Action.SetPlaybackSpeedPosition).speed)
    }
}
