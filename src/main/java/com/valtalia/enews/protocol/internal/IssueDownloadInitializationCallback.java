/*
 * Extends the request and start listeners to report whether issue initialization succeeded or
 * failed. A failure can be reported by issue url alone (deprecated) or with error details.
 */
package com.valtalia.enews.protocol.internal;

import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.events.notification.DownloadRequestedListener;
import com.valtalia.enews.events.notification.DownloadStartedListener;
import com.valtalia.enews.model.Issue;

public interface IssueDownloadInitializationCallback extends DownloadRequestedListener,
        DownloadStartedListener {

    void downloadInitialized(Issue issue);

    @Deprecated
    void downloadInitializationFailed(String issueUrl);

    void downloadInitializationFailed(String issueUrl, CCIeNewsErrorInformation errorInformation);
}
