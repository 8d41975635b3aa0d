/*
 * Logs the action's click event with its additional data through the model, emitting nothing; only
 * a TrackFirebaseClick action passes the cast.
 */
package com.mirelia.ui.article.activity

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ArticleViewModel.Mutation>.trackFirebaseClick(
    model: ArticleViewModel,
    action: ArticleViewModel.Action
) {
        model.trackFirebaseClickEvent((action as ArticleViewModel.Action.TrackFirebaseClick).clickEvent, action.additionalData)
}
