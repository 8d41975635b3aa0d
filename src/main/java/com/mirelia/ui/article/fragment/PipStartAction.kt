/*
 * Sends VideoAction.StartPIP with argument true to the fragment's player manager through
 * bindAction.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.videoplayer.VideoAction

internal class PipStartAction(
  private val fragment: ArticleFragment,
) {
  suspend operator fun invoke() {
    fragment.playerManager.bindAction(VideoAction.StartPIP(true))
  }
}
