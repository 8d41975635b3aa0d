/*
 * Binds a copy of the current video state with only isPlaying replaced.
 */
package com.mirelia.videoplayer

internal suspend fun VideoPlayerService.setPlaying(isPlaying: Boolean) {
    playerManager.bindState(
        playerManager.videoState.value.copy(
            isPlaying = isPlaying,
        ),
    )
}
