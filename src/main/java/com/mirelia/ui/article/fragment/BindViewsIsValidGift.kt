/*
 * Reads the isValidGift flag out of an article view-model state.
 */
package com.mirelia.ui.article.fragment

object BindViewsIsValidGift : Function1<ArticleViewModel.State, Boolean> {
  public override operator fun invoke(state: ArticleViewModel.State): Boolean {
    return state.isValidGift
  }
}
