/*
 * Flags that a next/previous button was clicked, then logs the slider-next interaction, in that
 * order.
 */
package com.mirelia.ui.article.activity

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ArticleViewModel.Mutation>.trackSliderNext(model: ArticleViewModel) {
        emit(ArticleViewModel.Mutation.SetIsNextPrevButtonClicked(true))
        model.trackFirebaseClickEvent(ArticleViewModel.Tracking.InteractionSliderNext)
}
