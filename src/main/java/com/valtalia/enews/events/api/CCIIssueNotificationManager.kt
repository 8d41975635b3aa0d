/*
 * Declares paired register and unregister calls for six listener kinds that follow an issue
 * download from request, through start and per-page and per-article progress, to failure or
 * completion. Each stage has its own listener type, so a caller subscribes only to the stages it
 * needs and unsubscribes with the matching call.
 */
package com.valtalia.enews.events.api

import com.valtalia.enews.events.notification.ArticleDownloadedListener
import com.valtalia.enews.events.notification.DownloadCompletedListener
import com.valtalia.enews.events.notification.DownloadFailedListener
import com.valtalia.enews.events.notification.DownloadRequestedListener
import com.valtalia.enews.events.notification.DownloadStartedListener
import com.valtalia.enews.events.notification.PageDownloadedListener

interface CCIIssueNotificationManager  {
    /**
     * The request stage reports the requested object's JSON URL, while every other stage here
     * reports an issue id.
     */
    fun registerIssueDownloadloadRequestedListener(downloadRequestedListener: DownloadRequestedListener)
    fun unRegisterIssueDownloadloadRequestedListener(downloadRequestedListener: DownloadRequestedListener)
    fun registerDownloadStartedListener(downloadStartedListener: DownloadStartedListener)
    fun unRegisterDownloadStartedListener(downloadStartedListener: DownloadStartedListener)
    fun registerPageDownloadListener(pageDownloadedListener: PageDownloadedListener)
    fun unRegisterPageDownloadListener(pageDownloadedListener: PageDownloadedListener)
    fun registerArticleDownloadListener(articleDownloadedListener: ArticleDownloadedListener)
    fun unRegisterArticleDownloadListener(articleDownloadedListener: ArticleDownloadedListener)
    fun registerDownloadFailedListener(downloadFailedListener: DownloadFailedListener)
    fun unRegisterDownloadFailedListener(downloadFailedListener: DownloadFailedListener)
    fun registerDownloadCompletedListener(downloadCompletedListener: DownloadCompletedListener)
    fun unRegisterDownloadCompletedListener(downloadCompletedListener: DownloadCompletedListener)
}
