/*
 * Compares two states by contentItem, article, mayReadArticle, hasValidInAppPurchases and
 * recommendationContents only, using ==; states that differ only in other fields, such as
 * position, still yield true.
 */
package com.mirelia.ui.article.fragment

internal object StateContentEquality : (ArticleViewModel.State, ArticleViewModel.State) -> Boolean {
  override fun invoke(
    old: ArticleViewModel.State,
    new: ArticleViewModel.State,
  ): Boolean =
      old.contentItem == new.contentItem &&
          old.article == new.article &&
          old.mayReadArticle == new.mayReadArticle &&
          old.hasValidInAppPurchases == new.hasValidInAppPurchases &&
          old.recommendationContents == new.recommendationContents
}
