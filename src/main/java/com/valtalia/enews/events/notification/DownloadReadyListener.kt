/*
 * A callback told, by issue id, that an issue download is ready.
 */
package com.valtalia.enews.events.notification

interface DownloadReadyListener {
    fun downloadReady(issueId: String)
}
