/*
 * Restores the article list from saved state when the view model holds none, emitting the restored
 * items first and then the item that matches the current article id.
 */
package com.mirelia.ui.article.activity

import androidx.lifecycle.SavedStateHandle
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.getTemporarySavedContentItems
import kotlinx.coroutines.flow.FlowCollector

suspend fun ArticleViewModel.emitSavedContentItems(
    savedStateHandle: SavedStateHandle,
    collector: FlowCollector<ArticleViewModel.Mutation>
) {
    if (currentState.contentItems.isEmpty()) {
        // A missing key is treated like an empty id array, so nothing is emitted.
        val contentItemIds = savedStateHandle.get<IntArray>("com.mirelia.contentItems.ids") ?: intArrayOf()

        if (contentItemIds.isEmpty()) {
            return
        }

        val savedContentItems = getTemporarySavedContentItems(
            prefRepo,
            contentItemIds
        )
        collector.emit(
            ArticleViewModel.Mutation.SetContentItems(
                savedContentItems
            )
        )

        // Picks the first restored item whose id equals articleId; if none matches, null is
        // emitted as the current item.
        val currentContentItem =
            savedContentItems.find { it is IContentItem && it.id == currentState.articleId } as? IContentItem?

        collector.emit(
            ArticleViewModel.Mutation.SetCurrentContentItem(
                currentContentItem
            )
        )
    }
}
