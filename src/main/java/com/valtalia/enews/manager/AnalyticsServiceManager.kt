package com.valtalia.enews.manager

import com.valtalia.enews.util.AnalyticsService

/**
 * Helper class used currently to only manage the needed extra serviceAnalytic calls (specific ones that are out of the default flow)
 */
enum class AnalyticsServiceManager {
    INSTANCE;

    private var mCCIPageIndex = -1
    private var mArticleScreenName: String? = ""
    private var mPortalScreenName: String? = ""

    /**
     * Function to send call the CCIPageView serviceAnalytic indicator
     * @param pCCIPageIndex The page index to be sent.
     * @param pStatisticsDescription The CCIPageChange description
     * @param pPortrait Boolean specifying if portrait
     */
    fun trackPageView(pCCIPageIndex: Int, pStatisticsDescription: String?, pPortrait: Boolean) {
        // Only a change of page index is reported, so the same page is never counted twice in a
        // row. For example, index 3 with description "Sports" in portrait produces "PageView
        // Sports?portrait".
        if (pCCIPageIndex != mCCIPageIndex) {
            mCCIPageIndex = pCCIPageIndex

            val orientation = if (pPortrait) "portrait" else "landscape"
            val screenNameFormat = String.format(
                "%s %s?%s",
                "PageView",
                pStatisticsDescription,
                orientation
            )
            AnalyticsService.INSTANCE.trackPageView(screenNameFormat)
        }
    }

    fun trackArticleView(pScreenName: String) {
        // Repeat views of the same article are skipped until the name changes or initiate resets
        // it.
        if (mArticleScreenName != pScreenName) {
            mArticleScreenName = pScreenName
            AnalyticsService.INSTANCE.trackPageView(pScreenName)
        }
    }

    fun trackPortalView(pScreenName: String) {
        if (mPortalScreenName != pScreenName) {
            mPortalScreenName = pScreenName
            AnalyticsService.INSTANCE.trackPageView(pScreenName)
        }
    }

    /**
     * Initiate variables
     */
    fun initiate() {
        // After a reset, the next page, article or portal view is always reported.
        mCCIPageIndex = -1
        mArticleScreenName = ""
        mPortalScreenName = ""
    }

}
