package com.valtalia.enews.api

/**
 * This class shall be used to provide custom Header when the download will be started
 */
interface CCIHeaderProvider {
    /**
     * Provides the headers for the given issue.
     *
     * @param pIssueId issueUrl
     * @return the headers
     */
    fun getHeaders(pIssueId: String): Map<String, String>?

    /**
     * Provides refreshed headers for the given issue.
     *
     * @param pIssueId issueUrl
     * @return the refreshed headers
     */
    fun refreshHeaders(pIssueId: String): Map<String, String>?
}
