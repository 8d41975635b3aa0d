/*
 * Stores the action's paywall-tracked flag, then logs the paywall as visible.
 */
package com.mirelia.ui.article.activity

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ArticleViewModel.Mutation>.markPaywallTracked(
    model: ArticleViewModel,
    action: ArticleViewModel.Action
) {
        // Requires a SetPaywallBeenTracked action; any other type makes the cast throw.
        emit(ArticleViewModel.Mutation.SetPaywallBeenTracked((action as ArticleViewModel.Action.SetPaywallBeenTracked).hasPaywallBeenTracked))
        model.trackFirebaseClickEvent(ArticleViewModel.Tracking.PaywallVisible)
}
