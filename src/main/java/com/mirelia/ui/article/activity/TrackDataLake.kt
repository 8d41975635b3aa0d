/*
 * Passes the action's article id and event type to the data lake manager, emitting nothing; other
 * action types fail the cast.
 */
package com.mirelia.ui.article.activity

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ArticleViewModel.Mutation>.trackDataLake(
    model: ArticleViewModel,
    action: ArticleViewModel.Action
) {
        model.dataLakeManager.track((action as ArticleViewModel.Action.TrackDataLake).articleId, action.eventType)
}
