/*
 * Marker interface that adds nothing to the download-failed listener.
 */
package com.valtalia.enews.protocol.internal;

import com.valtalia.enews.events.notification.DownloadFailedListener;

public interface IssueDownloadFailingCallback extends DownloadFailedListener {
}
