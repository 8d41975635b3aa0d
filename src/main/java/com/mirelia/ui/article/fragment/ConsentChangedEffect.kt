/*
 * When invoked with Unit, emits an OnConsentChanged effect that carries the view model's state as
 * read at that moment.
 */
package com.mirelia.ui.article.fragment

import at.florianschuster.control.EffectTransformerContext

internal class ConsentChangedEffect(
    private val context: EffectTransformerContext<ArticleViewModel.Effect>,
    private val viewModel: ArticleViewModel
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        context.emitEffect(ArticleViewModel.Effect.OnConsentChanged(viewModel.currentState))
    }
}
