/*
 * A callback that reports an issue's downloaded share as a Double percentage.
 */
package com.valtalia.enews.events.notification

interface DownloadProgressListener {
    fun issueDownloadProgress(pIssueId: String, pDownloadedPercent: Double)
}
