/*
 * Marker interface adding nothing to the initialization-failed listener it extends.
 */
package com.valtalia.enews.protocol.internal;

import com.valtalia.enews.events.notification.DownloadInitializationFailedListener;

public interface IssueDownloadInitializationFailedCallback extends DownloadInitializationFailedListener {
}
