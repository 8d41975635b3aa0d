/*
 * Selector returning the podcastSpeedPosition integer from an ArticleViewModel state.
 */
package com.mirelia.ui.article.fragment

internal object PodcastSpeedSelector : (ArticleViewModel.State) -> Int {
  override fun invoke(state: ArticleViewModel.State): Int = state.podcastSpeedPosition
}
