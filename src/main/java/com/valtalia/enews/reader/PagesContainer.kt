package com.valtalia.enews.reader

import com.valtalia.enews.activities.pageview.digital.PhysicalIssue

/**
 * Callbacks a page view uses to update its hosting container.
 */
interface PagesContainer {
    fun setBookmarkMenuItemEnable(pBookmarkMenuItemEnable: Boolean)
    fun updatePageNavigationHistoryItem()
    fun updatePager(pageIndex: Int)

    /**
     * Notifies the container that the pages have changed.
     */
    fun notifyPagesChanged()

    /**
     * Notifies the container that a page was selected.
     *
     * @param verticalIndex index of the selected page
     */
    fun logicalPageSelected(verticalIndex: Int)
    /**
     * Tells pages whether one page or a spread is shown at a time.
     */
    fun isSinglePageViewMode(): Boolean
    fun notifyAnalyticsServiceForPageView()
    /**
     * May be null when the container has no physical issue.
     */
    fun getPhysicalIssueFromContainer(): PhysicalIssue?
}
