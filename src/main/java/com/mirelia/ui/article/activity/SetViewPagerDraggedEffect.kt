/*
 * Turns ViewPager scroll states into the dragged flag that pageSelected reads. Idle clears the
 * flag and dragging sets it. Other states, such as settling, emit nothing, so the flag keeps its
 * value until a page is selected.
 */
package com.mirelia.ui.article.activity

import androidx.viewpager.widget.ViewPager

import kotlinx.coroutines.flow.FlowCollector

private suspend fun ArticleViewModel.setViewPagerDragged(
  collector: FlowCollector<ArticleViewModel.Mutation>,
  action: ArticleViewModel.Action,
) {
  when ((action as ArticleViewModel.Action.SetViewPagerDragged).state) {
    ViewPager.SCROLL_STATE_IDLE -> collector.emit(ArticleViewModel.Mutation.SetViewPagerDragged(false))
    ViewPager.SCROLL_STATE_DRAGGING -> collector.emit(ArticleViewModel.Mutation.SetViewPagerDragged(true))
  }
}
