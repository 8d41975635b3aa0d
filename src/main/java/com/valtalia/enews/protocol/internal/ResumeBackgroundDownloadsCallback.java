/*
 * Receives per-issue download events with the issue's data state and error details. Also receives
 * a notice when that issue's downloader already exists.
 */
package com.valtalia.enews.protocol.internal;

import com.valtalia.enews.api.CCIIssueDataState;
import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.model.Issue;

public interface ResumeBackgroundDownloadsCallback {
    void onIssueDownloadEvent(Issue issue, CCIIssueDataState issueDataState, CCIeNewsErrorInformation errorInformation);

    void onIssueDownloaderAlreadyExists(Issue issue, CCIIssueDataState issueDataState);
}
