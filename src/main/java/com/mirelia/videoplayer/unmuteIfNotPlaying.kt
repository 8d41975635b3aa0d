/*
 * Clears the mute flag, but only when the current state is not playing.
 */
package com.mirelia.videoplayer

suspend fun VideoPlayerService.unmuteIfNotPlaying() {
    val actualState = playerManager.videoState.value
    if (!actualState.isPlaying) {
        playerManager.bindState(actualState.copy(isMuted = false))
    }
}
