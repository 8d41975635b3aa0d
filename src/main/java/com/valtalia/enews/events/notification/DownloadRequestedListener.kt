/*
 * A callback told that a download was requested, reported by JSON URL rather than by issue id.
 */
package com.valtalia.enews.events.notification

interface DownloadRequestedListener {
    fun downloadRequested(requestedObjectJsonURL: String)
}
