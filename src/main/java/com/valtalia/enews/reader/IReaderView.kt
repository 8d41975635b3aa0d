/*
 * Reader screen operations: page jumps, scrubber and menu bar visibility, opening the article view
 * and landscape resource checks.
 */
package com.valtalia.enews.reader

import com.valtalia.enews.model.Page

interface IReaderView {
    fun gotoPage(pageId: String)
    fun doJump(page: Page)

    fun toggleScrubber()

    fun showScrubberAndMenubar()

    fun hideScrubberAndMenubar()

    /**
     * Hides the action bar
     */
    fun hideActionBar()

    fun showArticleView(pSkipSetCurrentPage: Boolean, pHasArticleId: Boolean)

    fun hasResourcesForLandscapePage(pageIndex: Int): Boolean

    fun toggleScrubberAndMenubar()
}
