/*
 * A callback told, by issue id, that an issue's download has started.
 */
package com.valtalia.enews.events.notification

interface DownloadStartedListener {
    fun downloadStarted(issueId: String)
}
