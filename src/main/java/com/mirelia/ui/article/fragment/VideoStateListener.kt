/*
 * Forwards each video state, with the view model's current state cast to ArticleViewModel.State,
 * to updateVideoPlayerState.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.videoplayer.VideoState

class VideoStateListener(private val fragment: ArticleFragment) : Function1<VideoState, Unit> {
  public override operator fun invoke(videoState: VideoState) {
    fragment.updateVideoPlayerState(videoState, fragment.viewmodel.currentState as ArticleViewModel.State)
  }
}
