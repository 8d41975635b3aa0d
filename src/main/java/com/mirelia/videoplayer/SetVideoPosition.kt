/*
 * Binds a copy of the video state with the screen from the action, keeping the old screen as
 * previous.
 */
package com.mirelia.videoplayer

internal suspend fun VideoPlayerService.setVideoPosition(action: VideoAction) {
    // The previous screen is read before binding, so it holds the screen being replaced.
    playerManager.bindState(
        playerManager.videoState.value.copy(
            videoPlayingScreen = (action as VideoAction.SetVideoPosition).videoPlayingScreen,
            previousVideoPlayingScreen = playerManager.videoState.value.videoPlayingScreen,
        ),
    )
}
