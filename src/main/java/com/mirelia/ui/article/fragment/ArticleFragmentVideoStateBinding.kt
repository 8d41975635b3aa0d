/*
 * Attaches a VideoStateListener for the fragment to the player manager's videoState flow,
 * collecting it in the given scope until that scope is cancelled.
 */
package com.mirelia.ui.article.fragment

import at.florianschuster.control.bind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn

internal class ArticleFragmentVideoStateBinding(
  private val fragment: ArticleFragment,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    fragment.playerManager.videoState.bind(VideoStateListener(fragment)).launchIn(scope)
  }
}
