/*
 * A callback told which file, given as a string, an issue download fetched.
 */
package com.valtalia.enews.events.notification

interface FileDownloadedListener {
    fun fileDownloaded(issueId: String, downloadedFile: String)
}
