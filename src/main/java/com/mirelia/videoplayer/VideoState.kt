package com.mirelia.videoplayer

/**
 * Data class representing the state of the video player.
 *
 * This class encapsulates the current state of video playback, including visibility status,
 * current video information, and user interactions.
 *
 * Properties:
 * - **pipActive**: Whether the video is currently in Picture-in-Picture mode.
 * - **currentVideo**: The currently playing video.
 * - **currentArticleId**: ID of the article currently associated with the video.
 * - **correspondingArticleVisible**: Whether the article corresponding to the current video is visible on screen.
 * - **isPlaying**: Whether the video is currently playing (as opposed to paused).
 * - **isMuted**: Whether the video is muted.
 * - **videoPlayingScreen**: The screen where the video is currently being played.
 * - **previousVideoPlayingScreen**: The screen where the video was playing before.
 * - **currentlyVisibleArticleId**: ID of the article currently visible on screen (may be null).
 */
data class VideoState(
    val pipActive: Boolean = false,
    val currentVideo : String = "",
    val currentArticleId: Int = 0,
    val correspondingArticleVisible: Boolean = false,
    val isPlaying: Boolean = false,
    val isMuted: Boolean = false,
    val videoPlayingScreen: VideoPlayingScreen = VideoPlayingScreen.NONE,
    val previousVideoPlayingScreen: VideoPlayingScreen = VideoPlayingScreen.NONE,
    val currentlyVisibleArticleId: Int? = null
)
