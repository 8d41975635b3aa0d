package com.mirelia.videoplayer

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun VideoPlayerService.closePipViews(pausePlayer: Boolean): Job {
    // Pausing happens before the view is detached, and only when requested.
    if (pausePlayer) exoPlayer?.pause()
    pipView?.let { binding ->
        binding.videoView.player = null
        currentExoplayerview = null
        windowManager?.removeViewImmediate(binding.root)
        pipView = null
    }
    // State update runs asynchronously; callers needing it applied must join the returned Job.
    return scope.launch {
        // Clear the leading state flag once the pip view is removed
        playerManager.bindState(playerManager.videoState.value.copy(false))
    }
}
