/*
 * Stops playback through the service connection's transport controls, reading no state.
 */
package com.mirelia.ui.podcast

import com.mirelia.util.MusicServiceConnection

suspend fun stopPlayback(
    msc: MusicServiceConnection
) {
    msc.transportControls.stop()
}
