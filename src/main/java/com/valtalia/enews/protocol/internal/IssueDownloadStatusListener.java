/*
 * Tracks one issue's download for the IssueManager and turns Notifier broadcasts into calls on the
 * IssueDownloadCallback that is stored in issueManager.currentDownloads under that issue's id.
 * Every handler ignores events for other issue ids. The callback is looked up again on each event,
 * so a callback replaced through startBackgroundDownload receives the later progress. Page and
 * article events report progress unless the progress notification type is "Files"; in that mode
 * file events report it instead, throttled through lastProgressPercent. Completion or failure of
 * the matching issue unregisters this instance from all five Notifier listener lists.
 */
package com.valtalia.enews.protocol.internal;

import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.events.notification.ArticleDownloadedListener;
import com.valtalia.enews.events.notification.DownloadCompletedListener;
import com.valtalia.enews.events.notification.DownloadFailedListener;
import com.valtalia.enews.events.notification.FileDownloadedListener;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.events.notification.PageDownloadedListener;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.IssueDownloadState;
import com.valtalia.enews.settings.CCISettingsManager;

class IssueDownloadStatusListener implements DownloadFailedListener, DownloadCompletedListener, PageDownloadedListener, ArticleDownloadedListener, FileDownloadedListener {
    /**
     * Minimum growth in percent downloaded between two file-based progress reports. For example,
     * with a last report at 10.0, a file event at 11.5 reports nothing, while one at 12.0 reports
     * and becomes the new baseline.
     */
    private final double ISSUE_PROGRESS_NOTIFICATION_THRESHOLD_DIFF = 2.0;
    /**
     * Percent value of the last report made by fileDownloaded. It belongs to this instance only,
     * so each listener throttles on its own and starts from zero.
     */
    private double lastProgressPercent = 0;
    final IssueManager issueManager;
    final Issue issue;

    IssueDownloadStatusListener(IssueManager issueManager, Issue issue) {
        this.issueManager = issueManager;
        this.issue = issue;
    }

    @Override
    public void downloadCompleted(String issueId) {
        // Reports the issue's final percent before the completion call. It then removes this
        // instance from all five Notifier lists, so it gets no further events for the id.
        if (issueId.equals(issue.getId())) {
            if (issueManager.currentDownloads.get(issueId) != null) {
                issueManager.currentDownloads.get(issueId).issueDownloadProgress(issueId, issue.getDataState().getPercentDownloaded());
            }

            if (issueManager.currentDownloads.get(issueId) != null) {
                issueManager.currentDownloads.get(issueId).downloadCompleted(issue);
            }
            Notifier.removeDownloadCompletedListener(this);
            Notifier.removeDownloadFailedListener(this);
            Notifier.removePageDownloadedListener(this);
            Notifier.removeFileDownloadListener(this);
            Notifier.removeArticleDownloadedListener(this);
        }
    }

    @Override
    public void downloadFailed(String issueId, final CCIeNewsErrorInformation ccieNewsErrorInformation) {
        // Failure only unregisters this instance. Reporting the error to the callback happens in
        // IssueManager.handleDownloadFailed, not here.
        if (issueId.equals(issue.getId())) {
            Notifier.removeDownloadCompletedListener(this);
            Notifier.removeDownloadFailedListener(this);
            Notifier.removePageDownloadedListener(this);
            Notifier.removeArticleDownloadedListener(this);
            Notifier.removeFileDownloadListener(this);
        }
    }

    @Override
    public void pageDownloaded(String issueId, int pageIndex) {
        // Page-level progress is skipped in "Files" mode, where fileDownloaded reports instead.
        // Progress is also sent only while the issue is DOWNLOADING, so a suspended or failed
        // issue reports nothing.
        if(!CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getDownloadProgressNotificationType().equals("Files")) {
            if (issueId.equals(issue.getId()) && issue.getDataState().getDownloadState() == IssueDownloadState.DOWNLOADING) {
                if (issueManager.currentDownloads.get(issueId) != null) {
                    issueManager.currentDownloads.get(issueId).issueDownloadProgress(issueId, issue.getDataState().getPercentDownloaded());
                }
            }
        }
    }

    @Override
    public void articleDownloaded(String issueId, int pageIndex) {
        // Follows the same rule as pageDownloaded: article events report the current percent,
        // unthrottled, unless the notification type is "Files".
        if(!CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getDownloadProgressNotificationType().equals("Files")) {
            if (issueId.equals(issue.getId()) && issue.getDataState().getDownloadState() == IssueDownloadState.DOWNLOADING) {
                if (issueManager.currentDownloads.get(issueId) != null) {
                    issueManager.currentDownloads.get(issueId).issueDownloadProgress(issueId, issue.getDataState().getPercentDownloaded());
                }
            }
        }
    }

    @Override
    public void fileDownloaded(String issueId, String fileName) {
        // Reports only when percent downloaded has grown by at least the threshold since this
        // instance's last report. The baseline is updated before the callback lookup, so it
        // advances even when no callback is stored.
        if (issueId.equals(issue.getId()) && issue.getDataState().getDownloadState() == IssueDownloadState.DOWNLOADING && (issue.getDataState().getPercentDownloaded() - lastProgressPercent) >= ISSUE_PROGRESS_NOTIFICATION_THRESHOLD_DIFF) {
            lastProgressPercent = issue.getDataState().getPercentDownloaded();
            if (issueManager.currentDownloads.get(issueId) != null) {
                issueManager.currentDownloads.get(issueId).issueDownloadProgress(issueId, issue.getDataState().getPercentDownloaded());
            }
        }
    }
}
