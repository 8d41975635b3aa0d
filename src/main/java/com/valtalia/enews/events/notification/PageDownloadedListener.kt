package com.valtalia.enews.events.notification

interface PageDownloadedListener {
    /**
     * Reports a single downloaded page of the issue by its index.
     */
    fun pageDownloaded(issueId: String, pageIndex: Int)
}
