/*
 * Loads the article for the article screen as an effect: it sets the loading flag, collects the
 * recommendations flow into mutations until that flow completes, then loads by the content item's
 * id or else the current article's id, emitting either the article or a connection-error effect.
 */
package com.mirelia.ui.article.fragment

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.core.model.deepsea.Article

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

@InternalCoroutinesApi
internal suspend fun loadArticleEffect(
    collector: FlowCollector<ArticleViewModel.Mutation>,
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    model: ArticleViewModel
) {
    // load article now

    collector.emit(ArticleViewModel.Mutation.SetIsLoading(true))

    val articleId = context.currentState.contentItem?.id ?: context.currentState.article?.id

    // cxense recos
    model.getRecommendations().collect(RecommendationsCollector(collector))

    var article : Article? = null
    if(articleId != null){
        article =  model.loadArticle(articleId)
    }

    if(article == null) {
        context.emitEffect(
            ArticleViewModel.Effect.AddConnectionErrorFlexModule(
                context.currentState
            )
        )
    }else {
        collector.emit(ArticleViewModel.Mutation.SetArticle(article))
    }






    // Reached on both branches, so loading also ends when no id was found or the load returned
    // null.
    collector.emit(ArticleViewModel.Mutation.SetIsLoading(false))

}
