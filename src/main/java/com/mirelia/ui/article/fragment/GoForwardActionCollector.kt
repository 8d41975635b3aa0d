/*
 * Per-collection mapper behind GoForwardActionFlow, turning each Unit tick into a forward action.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every Unit event to a GoForward action carrying a fixed 30L amount; the Unit value itself
 * is ignored.
 */
class GoForwardActionCollector(private val downstream: FlowCollector<ArticleViewModel.Action.GoForward>) : FlowCollector<Unit> {
  public override suspend fun emit(value: Unit): Unit {
    // A new action object is built for every event and handed straight downstream.
    downstream.emit(ArticleViewModel.Action.GoForward(30L))
  }
}
