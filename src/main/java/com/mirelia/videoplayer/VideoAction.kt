/*
 * Defines the closed set of commands sent to the video player, each case carrying the values that
 * command needs, such as view, URL or article id.
 */
package com.mirelia.videoplayer

import com.google.android.exoplayer2.ui.StyledPlayerView

sealed class VideoAction {
    data class SetVideoPosition(val videoPlayingScreen: VideoPlayingScreen) : VideoAction()
    /**
     * Only url, playerView and videoPlayingScreen lack defaults; the rest default to zero or
     * false.
     */
    data class SetViewAndUrl(
        val url: String?,
        val articleId: Int = 0,
        val playerView: StyledPlayerView,
        val playWhenReady: Boolean = false,
        val looping: Boolean = false,
        val isPreview: Boolean = false,
        val videoPlayingScreen: VideoPlayingScreen
        ) : VideoAction()
    data class SetCurrentlyVisibleArticleId(val articleId: Int?) : VideoAction()
    data class ResetCurrentPlayerView(val playerView: StyledPlayerView) : VideoAction()
    data class SetCorrespondingArticleVisible(val visible: Boolean) : VideoAction()
    data class StartPIP(val askForPermission: Boolean = false) : VideoAction()
    object ClosePIP : VideoAction()
}
