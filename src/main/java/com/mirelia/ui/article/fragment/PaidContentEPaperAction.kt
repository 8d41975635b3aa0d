/*
 * Opens the e-paper key dialog and redraws the article with the held state only if key entry
 * succeeds.
 */
package com.mirelia.ui.article.fragment

internal class PaidContentEPaperAction(
    private val fragment: ArticleFragment,
    private val state: ArticleViewModel.State
) : () -> Unit {
    override fun invoke() {
        fragment.bottomSheetInteractor?.showEnterEPaperKeyDialog { success ->
            if (success) {
                fragment.updateUI(state)
            }
        }
    }
}
