/*
 * Turns reader events and app calls into e-paper tracking events. The init block registers a
 * listener with the singleton ReadingEventManager that maps article clicks, page views and section
 * navigation to tracking calls. The handler also remembers the last page number it saw, so a page
 * change can be reported as a next-page or previous-page event. epaperOpened arms a flag so that
 * the first page view after opening only records that page as the baseline. The remaining public
 * methods send open, download and bookmark-open events directly.
 */
package com.mirelia.epaper

import com.valtalia.bookmark.data.BookmarkData
import com.valtalia.enews.events.CCIArticleEvent
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventModel
import com.valtalia.enews.events.CCIPageEvent
import com.valtalia.enews.events.CCISectionEvent
import com.valtalia.enews.events.ReadingEventManager
import com.valtalia.enews.events.api.CCIReadingEventListener
import com.valtalia.enews.model.Issue
import com.mirelia.core.manager.EpaperEvent
import com.mirelia.core.manager.TrackingManager

class EpaperEventHandler(private val trackingManager: TrackingManager) {

    /**
     * Starts at 0 and is updated by handlePageChanged and by the baseline step. It is the page
     * that direction events are compared against and labelled with.
     */
    private var lastPage = 0
    /**
     * Set by epaperOpened and cleared by the next page view, which then stores its page as
     * lastPage without sending a direction event.
     */
    private var saveFirstPage = false

    init {
        ReadingEventManager.getInstance().registerReadingEventListener(object : CCIReadingEventListener {
            override fun trackEvent(eventModel: CCIEventModel) {
                eventModel?.let {
                    when (it) {
                        is CCIArticleEvent -> {
                            // Article events with any other action are ignored. A page string that
                            // is missing or not numeric yields the label "Page: ".
                            if (it.action() == CCIEventActionEnum.CCIEventActionEmbedKitPageArticleClick) {
                                trackingManager.trackFirebaseEpaperEvent(
                                    EpaperEvent.ArticleOpen(
                                        eventLabel = createPageEventLabel(it.eventPageInformation().mPage?.toIntOrNull()),
                                        pageTitle = it.articleTitle(),
                                        contentTitle = it.articleTitle()
                                    )
                                )
                            }
                        }

                        is CCIPageEvent -> {
                            // Every matching page view sends VirtualPage first. After that it
                            // either records the baseline page or reports a page change.
                            if (it.action() == CCIEventActionEnum.CCIEventActionEmbedKitPagesPageView) {
                                trackingManager.trackFirebaseEpaperEvent(
                                    EpaperEvent.VirtualPage(
                                        eventLabel = createPageEventLabel(it.eventPageInformation().mPage?.toIntOrNull()),
                                        pagePath = it.eventPageInformation().mName,
                                        pageTitle = it.eventPageInformation().mLayoutDesk,
                                        contentTitle = it.eventPageInformation().mLayoutDesk
                                    )
                                )

                                // For example, after epaperOpened the first view of page 3 sets
                                // lastPage to 3 and sends no direction event. A later view of page
                                // 5 sends NextPage labelled "Page: 3" and sets lastPage to 5.
                                if(saveFirstPage) {
                                    saveFirstPage = false
                                    // If the page is not numeric, return@let ends the handling
                                    // here: the flag is already cleared, but lastPage keeps its
                                    // old value.
                                    lastPage = it.eventPageInformation().mPage.toIntOrNull() ?: return@let
                                }else {
                                    handlePageChanged(newPage = it.eventPageInformation().mPage.toIntOrNull() ?: return@let)
                                }
                            }
                        }

                        is CCISectionEvent -> {
                            if (it.action() == CCIEventActionEnum.CCIEventActionEmbedKitSectionNavigation) {
                                // Section navigation bypasses saveFirstPage, so it always goes
                                // through the direction check.
                                handlePageChanged(newPage = it.eventPageInformation().mPage?.toIntOrNull() ?: return@let)
                            }
                        }

                        else -> {}
                    }
                }
            }
        })
    }

    /**
     * The label names the page being left, not newPage. When newPage equals lastPage no event is
     * sent, but the assignment below still runs.
     */
    private fun handlePageChanged(newPage : Int) {
        if (newPage > lastPage) {
            trackingManager.trackFirebaseEpaperEvent(
                EpaperEvent.NextPage(
                    eventLabel = createPageEventLabel(lastPage)
                )
            )
        } else if (newPage < lastPage) {
            trackingManager.trackFirebaseEpaperEvent(
                EpaperEvent.PreviousPage(
                    eventLabel = createPageEventLabel(lastPage)
                )
            )
        }
        lastPage = newPage
    }

    private fun createPageEventLabel(page : Int?) : String {
        // A null page gives "Page: " with no number after it.
        return "Page: ${page?.toString() ?: ""}"
    }

    fun epaperOpened(issue: Issue) {
        issue.let {
            // This must happen before the first page view of the issue, or that view is compared
            // against a stale lastPage.
            saveFirstPage = true
            trackingManager.trackFirebaseEpaperEvent(
                EpaperEvent.EpaperOpen(
                    eventLabel = it.issueName,
                    epaperTitle = it.issueName,
                    epaperDate = it.pubDateDate
                )
            )
        }
    }

    fun epaperDownloaded(issue: Issue) {
        issue.let {
            trackingManager.trackFirebaseEpaperEvent(
                EpaperEvent.EpaperDownload(
                    eventLabel = it.issueName,
                    epaperTitle = it.issueName,
                    epaperDate = it.pubDateDate
                )
            )
        }
    }

    /**
     * A bookmark open sends the same ArticleOpen event as an in-reader article click. The page
     * label is built the same way.
     */
    fun openBookmarkedArticle(bookmarkData: BookmarkData) {
        bookmarkData.let {
            trackingManager.trackFirebaseEpaperEvent(
                EpaperEvent.ArticleOpen(
                    eventLabel = createPageEventLabel(it.pageNumber?.toIntOrNull()),
                    pageTitle = it.title,
                    contentTitle = it.title
                )
            )
        }
    }
}
