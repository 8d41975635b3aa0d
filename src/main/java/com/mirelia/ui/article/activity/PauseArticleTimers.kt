/*
 * Pauses both article timers and reports a locked current item as closed to the application,
 * without emitting any mutation.
 */
package com.mirelia.ui.article.activity

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.PresseApplication
import com.mirelia.core.model.deepsea.isLocked
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ArticleViewModel.Mutation>.pauseArticleTimers(
    model: ArticleViewModel,
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>
) {
        // The timers pause first and regardless of the item, so they stop even when no content
        // item is set.
        model.articleTimer.onArticleActivityPaused()
        model.articleReadTimer.onArticleActivityPaused()

        context.currentState.currentContentItem?.let {
                if (it.isLocked()) {
                        PresseApplication.articleClosed(it)
                }
        }
}
