/*
 * A callback told which article index of a given issue finished downloading.
 */
package com.valtalia.enews.events.notification

interface ArticleDownloadedListener {
    fun articleDownloaded(issueId: String, articleIndex: Int)
}
