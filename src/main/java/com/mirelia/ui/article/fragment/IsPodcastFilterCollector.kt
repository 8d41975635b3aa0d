/*
 * Per-collection filter used by IsPodcastFilterFlow, wrapping the caller's collector.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops every state whose isPodcast is false; passing states are forwarded unchanged.
 */
class IsPodcastFilterCollector(private val downstream: FlowCollector<ArticleViewModel.State>) : FlowCollector<ArticleViewModel.State> {
  public override suspend fun emit(value: ArticleViewModel.State): Unit {
    // A passing state suspends until downstream handles it; a dropped state returns at once.
    if (value.isPodcast) downstream.emit(value)
  }
}
