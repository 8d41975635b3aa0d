/*
 * Waits for an issue whose priority page was not yet available when initialization finished, and
 * opens it once IssueAddListener broadcasts downloadReady. At that point it hands over to a new
 * IssueDownloadStatusListener for completion and failure, unregisters itself, and tells the stored
 * callback to open the issue.
 */
package com.valtalia.enews.protocol.internal;

import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.events.notification.DownloadFailedListener;
import com.valtalia.enews.events.notification.DownloadReadyListener;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.model.Issue;

class IssueOpenListener implements DownloadReadyListener, DownloadFailedListener {
    final IssueManager issueManager;
    final Issue issue;

    IssueOpenListener(IssueManager issueManager, Issue issue) {
        this.issueManager = issueManager;
        this.issue = issue;
    }

    @Override
    public void downloadFailed(String issueId, CCIeNewsErrorInformation ccieNewsErrorInformation) {
        // Failure before readiness only unregisters this instance. The callback is told about the
        // error in IssueManager.
        if (issueId.equals(issue.getId())) {
            Notifier.removeDownloadFailedListener(this);
            Notifier.removeDownloadReadyListener(this);
        }
    }

    @Override
    public void downloadReady(String issueId) {
        // Readiness counts only while the downloader is still in the map, so a download stopped in
        // the meantime is not opened.
        if (issueId.equals(issue.getId()) && issueManager.backgroundDownloaders.containsKey(issue.getId())) {
            IssueDownloadStatusListener listener = new IssueDownloadStatusListener(issueManager, issue);
            Notifier.addDownloadCompletedListener(listener);
            Notifier.addDownloadFailedListener(listener);
            Notifier.removeDownloadFailedListener(this);
            Notifier.removeDownloadReadyListener(this);

            if (issueManager.currentDownloads.get(issueId) != null) {
                issueManager.currentDownloads.get(issueId).openIssue(issue);
            }
        }
    }
}
