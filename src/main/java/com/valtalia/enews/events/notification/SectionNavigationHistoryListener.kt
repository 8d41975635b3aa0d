package com.valtalia.enews.events.notification

import com.valtalia.enews.events.CCISectionEvent

interface SectionNavigationHistoryListener {
    /**
     * Called each time the reader navigates to a section.
     */
    fun sectionNavigated(sectionEvent: CCISectionEvent)
}
