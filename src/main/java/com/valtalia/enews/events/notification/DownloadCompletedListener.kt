/*
 * A callback told, by issue id, that an issue's download has completed.
 */
package com.valtalia.enews.events.notification

interface DownloadCompletedListener {
    fun downloadCompleted(issueId: String)
}
