/*
 * On pause, starts picture-in-picture only when the video plays audibly and PiP is not already
 * active, then marks the related article as not visible.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.videoplayer.VideoAction
import com.mirelia.videoplayer.VideoState

class OnPauseAction(private val videoState: VideoState, private val fragment: ArticleFragment) {
    suspend fun execute() {
        if (!videoState.pipActive && videoState.isPlaying && !videoState.isMuted) {
            fragment.playerManager.bindAction(VideoAction.StartPIP())
        }
        fragment.playerManager.bindAction(VideoAction.SetCorrespondingArticleVisible(false))
    }

}
