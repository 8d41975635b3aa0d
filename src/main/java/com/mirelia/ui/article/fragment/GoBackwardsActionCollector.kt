/*
 * Per-collection mapper behind GoBackwardsActionFlow, turning each Unit tick into a backward
 * action.
 */
package com.mirelia.ui.article.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every Unit event to a GoBackwards action carrying a fixed 10L amount; the Unit value itself
 * is ignored.
 */
class GoBackwardsActionCollector(private val downstream: FlowCollector<ArticleViewModel.Action.GoBackwards>) : FlowCollector<Unit> {
  public override suspend fun emit(value: Unit): Unit {
    // A new action object is built for every event and handed straight downstream.
    downstream.emit(ArticleViewModel.Action.GoBackwards(10L))
  }
}
