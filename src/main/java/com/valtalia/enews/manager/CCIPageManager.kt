/*
 * Lookups over an issue's pages that keep no state. They find a page by id, tell whether a page
 * has any non-dummy article, and turn a page number string into an int. When nothing matches they
 * return null, false or -1.
 */
package com.valtalia.enews.manager

import android.util.Log
import com.valtalia.enews.model.Issue
import com.valtalia.enews.model.Page

enum class CCIPageManager {
    INSTANCE;

    companion object {
        private val TAG: String = "INSTANCE"
    }

    /**
     * A linear scan that returns the first page with this id. A null or empty id skips the scan
     * and returns null.
     */
    fun getPageById(issue: Issue, pageId: String?): Page? {
        var mResultPage: Page? = null
        if (pageId != null && pageId.isNotEmpty()) {
            val mPages: List<Page> = issue.pages
            for (page in mPages) {
                if (page.id == pageId) {
                    mResultPage = page
                    break
                }
            }
        }
        return mResultPage
    }


    /**
     * An empty article list returns false.
     */
    fun pageHasRealArticles(page: Page): Boolean {
        var result = false
        for (pageArticle in page.articles) {
            if (!pageArticle.isDummy) {
                result = true
                break
            }
        }
        return result
    }


    fun parsePageNoFromString(pageNo: String?): Int {
        var mPageNoCCI = -1
        if (pageNo != null && !pageNo.isEmpty()) {

            // For example, "12" gives 12. "3/5" falls back to the part before the slash and gives
            // 3. "/5" fails on the empty first part and gives -1, and "abc" also gives -1.
            try {
                mPageNoCCI = Integer.parseInt(pageNo)
            } catch (e: NumberFormatException) {
                // let's suppose it is 3/5 format to get the page number as the first group
                if (pageNo.contains("/")) {
                    val pageNoList =
                        pageNo.split("/".toRegex()).toTypedArray()
                    if (pageNoList != null && pageNoList.size > 0) {
                        try {
                            mPageNoCCI = Integer.parseInt(pageNoList[0])
                        } catch (e1: NumberFormatException) {
                            Log.e(TAG, "Couldn't parse number from : $pageNo", e1)
                        }
                    }
                }
            }
        }
        return mPageNoCCI
    }
}
