/*
 * Applies CurrentlyPlayingMyUriFilterCollector to upstream, wrapping each caller's collector anew.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lazy filter: upstream runs only while this flow is being collected.
 */
public class CurrentlyPlayingMyUriFilterFlow(private val upstream: Flow<ArticleViewModel.State>) : Flow<ArticleViewModel.State> {
  public override suspend fun collect(collector: FlowCollector<ArticleViewModel.State>): Unit {
    // Returns only when upstream completes, and upstream exceptions reach the caller unchanged.
    upstream.collect(CurrentlyPlayingMyUriFilterCollector(collector))
  }
}
