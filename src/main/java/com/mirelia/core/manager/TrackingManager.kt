/*
 * Declares the tracking contract that callers use to report page views, e-paper actions, Firebase
 * events and Oewa values, with no implementation here. Most page methods let pageType default to
 * null, so a caller can pass only the site. The tracking goes through these page methods, while
 * setCurrentScreenName only sets the current screen for the narrower uses its comment names.
 */
package com.mirelia.core.manager

import android.app.Activity
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.util.XitiOewa
import java.util.Date

interface TrackingManager {
    fun trackUserPage(site: String, pagetype: String? = null)
    fun trackRessortPage(site: String, pageType: String? = null, screenName: String)
    fun trackOverviewPage(site: String, pageType: String? = null)
    fun trackOverviewPageWithoutUes(site: String, pageType: String? = null)
    fun trackInformationPage(site: String)
    fun trackEpaperPage(site: String)
    /**
     * Overload for e-paper pages addressed by issue date, optional chapter and page number rather
     * than by site.
     */
    fun trackEpaperPage(date: Date, chapter: String?, page: Int)
    fun trackEPaperSearch(date: Date)
    fun trackEPaperPurchase(date: Date, oewaValue: String?)
    fun trackEpaperDownload(date: Date)
    fun trackPageViewm(site: String, page: XitiOewa.Page, contentItem: IContentItem?, screenName: String?, pageType: String? = null)
    fun trackPageView(site: String, page: XitiOewa.Page, pageType: String?)
    /**
     * Suspending overload that takes only the content item, while the overload below has the
     * caller supply every article field.
     */
    suspend fun trackViewpagerPage(content: IContentItem?)
    fun trackViewpagerPage(page: XitiOewa.Page, articleId: Int, articleType: String, articleTitle: String, publicationDate: String, contentItem: IContentItem?)
    fun trackFirebaseContentId(contentId: Int)
    fun trackLastArticle()
    fun trackFirebaseEpaperEvent(event: EpaperEvent)
    fun trackFirebaseClickEvent(event: ClickEvent)
    fun trackOewa(oewaValue: String)
    fun setCurrentScreenName(activity: Activity? = null, screenName: String, activityName: String = "") //Only to be used for ux-tracking and mireliaSearch Tracking. All pages should be tracked with above methods
}
