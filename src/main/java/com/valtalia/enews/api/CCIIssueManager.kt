package com.valtalia.enews.api

import com.valtalia.enews.model.Issue
import com.valtalia.enews.protocol.internal.IssueDownloadCallback
import com.valtalia.enews.protocol.internal.ResumeBackgroundDownloadsCallback

/**
 * Defines the functionality for interacting with a particular Issue, for example by starting or
 * pausing the downloading of an Issue.
 *
 * To monitor the current state of an Issue, use [CCIIssueDataState].
 *
 */
interface CCIIssueManager {
    /**
     * Removes the Issue with the given id.
     */
    fun delete(id: String)

    /**
     * Add a background download item into the download queue.
     *
     * @param issueUrl          absolute url to the Issue,required.
     * @param priorityPageIndex index of page that should downloaded before complete `Issue` download is finished,required.
     * @param pHeader           required header informations for `Http` headers.
     * @param callback          any callbacks which are executed on certain events in the implementing app, optional.
     */
    fun startBackgroundDownload(
        issueUrl: String,
        priorityPageIndex: Int,
        pHeader: Map<String,String>,
        callback: IssueDownloadCallback?
    )

    /**
     * Drops the download callbacks registered so far, so later download events are not reported to
     * them.
     */
    fun clearCallbacks()

    /**
     * Returns null when no Issue with this id is known.
     */
    operator fun get(id: String?): Issue?

    fun getIssueDataState(pIssueId: String): CCIIssueDataState?

    fun getIssueDataStates(): List<CCIIssueDataState>

    /**
     * Reports whether the Issue with this id can be opened now.
     */
    fun isIssueOpenAble(pIssueId: String): Boolean

    /**
     * Compares the given Issue against the remote one, using the given headers for the request.
     */
    fun isIssueUpdated(pIssue: Issue, pHeader: Map<String, String>): Boolean

    /**
     * Restarts the queued background downloads with the given headers; the callback is optional.
     */
    fun resumeBackgroundDownloads(
        pHeader: Map<String, String>,
        pResumeBackgroundDownloadCallback: ResumeBackgroundDownloadsCallback?
    )

    /**
     * Continues a suspended download of the Issue with this id; the callback may be null.
     */
    fun resumeDownloading(id: String, pIssueDownloadCallback: IssueDownloadCallback?)

    /**
     * Pauses the download of the Issue with this id so it can later be continued with
     * resumeDownloading.
     */
    fun suspendDownloading(id: String)}
