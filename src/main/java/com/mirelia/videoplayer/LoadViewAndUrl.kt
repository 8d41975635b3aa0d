/*
 * Handles a SetViewAndUrl action by loading its media into the attached view when it has a URL,
 * and otherwise only switching the player view.
 */
package com.mirelia.videoplayer

internal suspend fun VideoPlayerService.loadViewAndUrl(action: VideoAction) {
    // Any other action type fails this cast with an exception.
    if ((action as VideoAction.SetViewAndUrl).url != null) {
        loadMedia(
            url = action.url!!,
            articleId = action.articleId,
            playWhenReady = action.playWhenReady,
            looping = action.looping,
            isPreview = action.isPreview,
            attachedPlayerView = action.playerView,
            videoPlayingScreen = action.videoPlayingScreen,
        )
    } else {
        switchPlayerView(action.playerView)
    }
}
