/*
 * Forwards ViewPager events to ArticleViewModel as actions. A scroll-state change becomes
 * SetViewPagerDragged. A page selection becomes OnPageSelected, carrying the position, the item
 * from an ArticlePagerAdapter (null for any other adapter) and the article count fixed at
 * construction.
 */
package com.mirelia.ui.article.activity

import androidx.viewpager.widget.ViewPager

import com.mirelia.adapter.ArticlePagerAdapter

class ArticlePageChangeListener(
    val activity: ArticleActivity,
    val numberOfArticles: Int,
    val viewPager: ViewPager,
    val viewModel: ArticleViewModel
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageScrollStateChanged(state: Int) {
        viewModel.dispatch(ArticleViewModel.Action.SetViewPagerDragged(state))

        super.onPageScrollStateChanged(state)
    }

    override fun onPageSelected(position: Int) {
        val adapter = viewPager.adapter
        val currentContentItem = if (adapter is ArticlePagerAdapter) {
            adapter.getContentItem(position)
        } else {
            null
        }

        viewModel.dispatch(ArticleViewModel.Action.OnPageSelected(position, currentContentItem, numberOfArticles))
    }
}
