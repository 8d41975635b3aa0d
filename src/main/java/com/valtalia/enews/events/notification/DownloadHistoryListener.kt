/*
 * A callback that receives a download event model for an issue's download history.
 */
package com.valtalia.enews.events.notification

import com.valtalia.enews.events.CCIDownloadEvent

interface DownloadHistoryListener {
    fun issueDownloadEvent(cciDownloadEvent: CCIDownloadEvent)
}
