/*
 * Merges the initialization, failure, initialization-failure and progress listeners into one
 * callback. Implementers must supply openIssue and downloadCompleted. Initialization, request and
 * progress hooks default to no-ops, so implementers override only the ones they need.
 */
package com.valtalia.enews.protocol.internal;

import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.events.notification.DownloadProgressListener;
import com.valtalia.enews.model.Issue;

public interface IssueDownloadCallback extends IssueDownloadInitializationCallback,
        IssueDownloadFailingCallback, IssueDownloadInitializationFailedCallback, DownloadProgressListener {
    void openIssue(Issue issue);

    void downloadCompleted(Issue issue);

    @Override
    default void downloadInitialized(Issue issue) {
        // No-op
    }

    @Override
    default void downloadInitializationFailed(String issueUrl) {
        // No-op
    }

    @Override
    default void downloadInitializationFailed(String issueUrl, CCIeNewsErrorInformation errorInformation) {
        // No-op
    }

    @Override
    default void downloadRequested(String issueUrl) {
        // No-op
    }

    @Override
    default void issueDownloadProgress(String issueUrl, double progress) {
        // No-op
    }
}
