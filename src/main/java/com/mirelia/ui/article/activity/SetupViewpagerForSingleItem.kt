/*
 * Prepares the pager for a single article when the state holds no items: it fetches the article if
 * dataNull is true, or otherwise builds a placeholder item holding only the article id. An item
 * flagged for web view triggers an OpenInWebView effect instead of being stored. On every path the
 * first item is tracked if present, the progress indicator is hidden and the position is reset to
 * 0.
 */
package com.mirelia.ui.article.activity

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.main.toDeepSeaArticle
import kotlinx.coroutines.flow.FlowCollector

suspend fun ArticleViewModel.setupViewpagerForSingleItemMutations(
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    dataNull: Boolean,
    collector: FlowCollector<ArticleViewModel.Mutation>
) {
    var contentItems = context.currentState.contentItems

    if (contentItems.isNullOrEmpty()) {
        if (dataNull) {
            val response = patronApi.getArticle(context.currentState.articleId)
            contentItems = when (response) {
                is NetworkResult.Success -> {
                    with(response.data) {
                        // A successful result without a body, or with a failing status, still
                        // yields a placeholder, so the pager gets one item.
                        if (body() != null && isSuccessful) {
                            arrayOf(body()?.toDeepSeaArticle() as IContentItem)
                        } else {
                            arrayOf(ContentItem(context.currentState.articleId))
                        }
                    }
                }
                // On errors the (empty) items from the current state are kept
                else -> contentItems
            }
        } else {
            contentItems = arrayOf(ContentItem(context.currentState.articleId))
        }

        val currentContent = contentItems.firstOrNull() as? IContentItem

        if (currentContent?.openInWebView == true) {
            context.emitEffect(
                ArticleViewModel.Effect.OpenInWebView(
                    currentContent.webUrl,
                    currentContent.title
                )
            )
        } else {
            collector.emit(
                ArticleViewModel.Mutation.SetContentItems(
                    contentItems
                )
            )
        }
    }

    (contentItems.firstOrNull() as? IContentItem)?.let {
        trackContentItem(it)
    }

    // Emitted on every path through this function, including a failed fetch that left the list
    // empty.
    collector.emit(ArticleViewModel.Mutation.SetProgressVisiblity(false))
    collector.emit(ArticleViewModel.Mutation.SetCurrentPosition(0))
}
