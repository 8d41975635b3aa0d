/*
 * Read-only view of an issue's downloaded data: identifier, file count, corruption flag, download
 * time and state, byte and percent progress, auto-delete lock and objects JSON URL.
 */
package com.valtalia.enews.api;

import com.valtalia.enews.model.IssueDownloadState;

/**
 * Base interface for all issue data state informations.
 */
public interface CCIIssueDataState {
    String getIssueIdentifier();

    int getNumberOfDownloadedFiles();

    boolean isDataCorrupted();

    long getTimestampWhenDownloaded();

    IssueDownloadState getDownloadState();

    String getLastUpdatedDate();

    double getDownloadedBytes();

    double getPercentDownloaded();

    boolean getLockedFromAutoDelete();

    String getCCIObjectsJsonUrl();
}
