/*
 * Sends the action's content id to Firebase tracking and emits nothing; any action other than
 * TrackContentId makes the cast throw.
 */
package com.mirelia.ui.article.activity

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ArticleViewModel.Mutation>.trackContentId(
    model: ArticleViewModel,
    action: ArticleViewModel.Action
) {
        model.trackingManager.trackFirebaseContentId((action as ArticleViewModel.Action.TrackContentId).contentId)
}
