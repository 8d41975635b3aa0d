/*
 * Receives the outcome of an issue update check as one flag.
 */
package com.valtalia.enews.protocol.internal

internal interface IssueUpdateCheckCallback {
    fun onDone(isUpdated: Boolean)
}
