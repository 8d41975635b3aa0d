/*
 * Exposes a Unit flow as a flow of GoBackwards actions by wrapping each collector in
 * GoBackwardsActionCollector.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lazy map: nothing upstream runs until collect is called, and each collect starts a fresh
 * upstream collection.
 */
public class GoBackwardsActionFlow(private val upstream: Flow<Unit>) : Flow<ArticleViewModel.Action.GoBackwards> {
  public override suspend fun collect(collector: FlowCollector<ArticleViewModel.Action.GoBackwards>): Unit {
    // Ends when upstream completes or throws; nothing is buffered in between.
    upstream.collect(GoBackwardsActionCollector(collector))
  }
}
