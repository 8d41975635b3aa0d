/*
 * Implements the issue notification interface as a single enum-backed instance, and each of its
 * methods passes the listener unchanged to the matching add or remove call on Notifier. It keeps
 * no state of its own: listener storage and dispatch live in Notifier, so how duplicate or unknown
 * listeners are handled depends entirely on Notifier.
 */
package com.valtalia.enews.events.notification

import com.valtalia.enews.events.api.CCIIssueNotificationManager

enum class IssueNotificationManager : CCIIssueNotificationManager {
    /**
     * A one-constant enum gives one JVM-wide instance, created when the class is initialized.
     * Callers reach it as IssueNotificationManager.INSTANCE.
     */
    INSTANCE;

    override fun registerIssueDownloadloadRequestedListener(downloadRequestedListener: DownloadRequestedListener) {
        Notifier.addDownloadRequestedListener(downloadRequestedListener)
    }

    /**
     * Unregistering takes the listener object itself, so callers must keep the reference they
     * registered in order to remove it later.
     */
    override fun unRegisterIssueDownloadloadRequestedListener(downloadRequestedListener: DownloadRequestedListener) {
        Notifier.removeDownloadRequestedListener(downloadRequestedListener)
    }

    override fun registerDownloadStartedListener(downloadStartedListener: DownloadStartedListener) {
        Notifier.addDownloadStartedListener(downloadStartedListener)
    }

    override fun unRegisterDownloadStartedListener(downloadStartedListener: DownloadStartedListener) {
        Notifier.removeDownloadStartedListener(downloadStartedListener)
    }

    override fun registerPageDownloadListener(pageDownloadedListener: PageDownloadedListener) {
        Notifier.addPageDownloadedListener(pageDownloadedListener)
    }

    override fun unRegisterPageDownloadListener(pageDownloadedListener: PageDownloadedListener) {
        Notifier.removePageDownloadedListener(pageDownloadedListener)
    }

    override fun registerArticleDownloadListener(articleDownloadedListener: ArticleDownloadedListener) {
        Notifier.addArticleDownloadedListener(articleDownloadedListener)
    }

    override fun unRegisterArticleDownloadListener(articleDownloadedListener: ArticleDownloadedListener) {
        Notifier.removeArticleDownloadedListener(articleDownloadedListener)
    }

    override fun registerDownloadFailedListener(downloadFailedListener: DownloadFailedListener) {
        Notifier.addDownloadFailedListener(downloadFailedListener)
    }

    override fun unRegisterDownloadFailedListener(downloadFailedListener: DownloadFailedListener) {
        Notifier.removeDownloadFailedListener(downloadFailedListener)
    }

    /**
     * Completion and failure are registered separately, so a caller that must learn how a download
     * ends has to register both.
     */
    override fun registerDownloadCompletedListener(downloadCompletedListener: DownloadCompletedListener) {
        Notifier.addDownloadCompletedListener(downloadCompletedListener)
    }

    override fun unRegisterDownloadCompletedListener(downloadCompletedListener: DownloadCompletedListener) {
        Notifier.removeDownloadCompletedListener(downloadCompletedListener)
    }
}
