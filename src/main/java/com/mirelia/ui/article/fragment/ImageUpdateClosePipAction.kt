/*
 * Sends VideoAction.ClosePIP to the fragment's player manager through its bindAction call.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.videoplayer.VideoAction

internal class ImageUpdateClosePipAction(
  private val fragment: ArticleFragment,
) {
  suspend operator fun invoke() {
    fragment.playerManager.bindAction(VideoAction.ClosePIP)
  }
}
