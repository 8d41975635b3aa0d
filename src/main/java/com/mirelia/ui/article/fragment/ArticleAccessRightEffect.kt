/*
 * Works out whether the reader has the access right and emits that as a mutation. It then uses the
 * article's lock state to decide whether the article may be read and emits that as a second
 * mutation, in that order.
 */
package com.mirelia.ui.article.fragment

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.core.manager.GiftManager
import com.mirelia.core.model.deepsea.isLocked
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleAccessRightEffect(
    private val viewModel: ArticleViewModel,
    private val context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    private val giftManager: GiftManager
) : suspend (FlowCollector<ArticleViewModel.Mutation>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ArticleViewModel.Mutation>) {
        // Premium access or a gifted article grants the reading right
        val hasRights = viewModel.accessManager.hasPremiumAccess() ||
            (context.currentState.contentItem?.let { giftManager.isGiftedArticle(it.id) } ?: false)
        collector.emit(ArticleViewModel.Mutation.SetAccessRight(hasRights))
        context.currentState.let {
            // With no article loaded, the article counts as unlocked.
            val locked = it.article?.let { article -> article.isLocked() } ?: false
            // Reuses hasRights from above rather than reading it again, so both mutations agree.
            collector.emit(ArticleViewModel.Mutation.SetMayReadArticle(viewModel.mayReadArticle(locked, hasRights)))
        }
    }
}
