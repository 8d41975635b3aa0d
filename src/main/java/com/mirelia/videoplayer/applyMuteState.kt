/*
 * Applies a mute flag to the player volume and audio focus.
 */
package com.mirelia.videoplayer

internal fun VideoPlayerService.applyMuteState(isMuted: Boolean) {
    if (isMuted) {
        exoPlayer?.volume = 0f
        audioManager?.abandonAudioFocusRequest(audioFocusRequest)
    } else if (playerManager.videoState.value.isPlaying) {
        exoPlayer?.volume = 1f
        audioManager?.requestAudioFocus(audioFocusRequest)
    }
}
