package com.valtalia.enews.events.notification

import com.valtalia.enews.events.CCIPageEvent

interface PageReadingHistoryListener {
    /**
     * Called with the page event each time a page is viewed.
     */
    fun pageViewed(pageReadingHistoryModel: CCIPageEvent)
}
