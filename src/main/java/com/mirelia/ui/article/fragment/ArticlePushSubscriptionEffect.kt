/*
 * Toggles a push topic subscription from a SubscribeToPushTopic action. isSubscribed is the
 * current state, so true unsubscribes and false subscribes, and the stored preference is set to
 * the inverse.
 */
package com.mirelia.ui.article.fragment

import com.mirelia.PresseApplication
import kotlinx.coroutines.flow.FlowCollector

internal class ArticlePushSubscriptionEffect(
    private val action: ArticleViewModel.Action,
    private val viewModel: ArticleViewModel
) : suspend (FlowCollector<ArticleViewModel.Mutation>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ArticleViewModel.Mutation>) {
        // The cast throws if the action is of any other type.
        if ((action as ArticleViewModel.Action.SubscribeToPushTopic).isSubscribed) {
            PresseApplication.unsubscribePush((action as ArticleViewModel.Action.SubscribeToPushTopic).topicId)
        } else {
            PresseApplication.subscribePush((action as ArticleViewModel.Action.SubscribeToPushTopic).topicId)
        }
        // The breakingnews topic has its own preference flag; every other topic is stored under
        // its id.
        if ((action as ArticleViewModel.Action.SubscribeToPushTopic).topicId == "breakingnews") {
            viewModel.prefRepo.isSubscribedToBreakingNewsNotification = (action as ArticleViewModel.Action.SubscribeToPushTopic).isSubscribed.not()
        } else {
            viewModel.prefRepo.subscribeToNotification((action as ArticleViewModel.Action.SubscribeToPushTopic).topicId, (action as ArticleViewModel.Action.SubscribeToPushTopic).isSubscribed.not())
        }
    }
}
