/*
 * Selector that reads the isLoading flag out of an ArticleViewModel state.
 */
package com.mirelia.ui.article.fragment

internal object LoadingSelector : (ArticleViewModel.State) -> Boolean {
  override fun invoke(state: ArticleViewModel.State): Boolean = state.isLoading
}
