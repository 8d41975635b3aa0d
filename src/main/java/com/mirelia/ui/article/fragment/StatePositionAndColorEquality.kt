/*
 * Reports two states equal when both position and podcastColor match under ==, whatever their
 * other fields hold.
 */
package com.mirelia.ui.article.fragment

internal object StatePositionAndColorEquality : (ArticleViewModel.State, ArticleViewModel.State) -> Boolean {
  override fun invoke(
    old: ArticleViewModel.State,
    new: ArticleViewModel.State,
  ): Boolean = old.position == new.position &&
      old.podcastColor == new.podcastColor
}
