/*
 * Reduces the article screen's state by turning each mutation into a copy of the previous state in
 * which only the one field that mutation carries is replaced. The reducer depends only on its
 * mutation and the previous state, so the order in which mutations arrive decides the final state:
 * two SetCurrentPosition mutations in a row leave only the later value.
 */
package com.mirelia.ui.article.activity

import at.florianschuster.control.EffectReducerContext

/**
 * Implemented as a stateless object, so a single instance can serve wherever a three-argument
 * function of context, mutation and state is expected as the reducer.
 */
object ArticleViewModelMutationReducer :
    Function3<
        EffectReducerContext<ArticleViewModel.Effect>,
        ArticleViewModel.Mutation,
        ArticleViewModel.State,
        ArticleViewModel.State
        > {
    // For example, SetCurrentPosition(3) applied to a state whose currentPosition is 0 yields a
    // copy with currentPosition 3, while contentItems, articleId and every other field keep their
    // previous values.
    override fun invoke(
        reduceContext: EffectReducerContext<ArticleViewModel.Effect>,
        mutation: ArticleViewModel.Mutation,
        previousState: ArticleViewModel.State
    ): ArticleViewModel.State =
        when (mutation) {
            is ArticleViewModel.Mutation.SetIsArticleExternal ->
                previousState.copy(isArticleExternal = mutation.isArticleExternal)
            is ArticleViewModel.Mutation.SetIsValidGift ->
                previousState.copy(isValidGift = mutation.isValidGift)
            is ArticleViewModel.Mutation.SetIsNextPrevButtonClicked ->
                previousState.copy(isNextPrevButtonClicked = mutation.clicked)
            is ArticleViewModel.Mutation.SetProgressVisiblity ->
                previousState.copy(progressVisibility = mutation.visible)
            is ArticleViewModel.Mutation.SetCurrentPosition ->
                previousState.copy(currentPosition = mutation.currentPosition)
            is ArticleViewModel.Mutation.SetCurrentTitle ->
                previousState.copy(currentTitle = mutation.title)
            is ArticleViewModel.Mutation.SetPaywallBeenTracked ->
                previousState.copy(hasPaywallBeenTracked = mutation.hasPaywallBeenTracked)
            is ArticleViewModel.Mutation.SetCurrentContentItem ->
                previousState.copy(currentContentItem = mutation.currentContentItem)
            is ArticleViewModel.Mutation.SetArticleId ->
                previousState.copy(articleId = mutation.articleId)
            is ArticleViewModel.Mutation.SetContentItems ->
                previousState.copy(contentItems = mutation.contentItems)
            is ArticleViewModel.Mutation.SetLastPositionViewPager ->
                previousState.copy(lastPosition = mutation.lastPosition)
            is ArticleViewModel.Mutation.SetViewPagerDragged ->
                previousState.copy(wasViewPagerDragged = mutation.viewPagerDragged)
            is ArticleViewModel.Mutation.UpdateBookmarks ->
                previousState.copy(isArticleBookmarked = mutation.isArticleBookmarked)
            is ArticleViewModel.Mutation.SetMenuActionsEnabled ->
                previousState.copy(menuActionsEnabled = mutation.enabled)
            is ArticleViewModel.Mutation.SetSmartAdInterstitialAvailalble ->
                previousState.copy(smartAdInterstitialAvailable = mutation.available)
        }
}
