/*
 * Checks whether an issue has newer event data. It downloads the issue's change log since its last
 * update date into a temporary file, parses that file with EventFeed, and returns the parsed
 * links. The outcome is a sealed Result: SuccessResult carries the links, or an empty list when
 * the server reports not modified. FailedResult carries the downloader's code and messages.
 */
package com.valtalia.enews.protocol.internal

import android.net.Uri
import com.valtalia.enews.model.EventFeed
import com.valtalia.enews.model.Issue
import com.valtalia.enews.protocol.http.HttpFileDownloader
import com.valtalia.enews.util.FileManager

internal class IssueUpdateManager {
    companion object {

        /**
         * Reported when the downloader returns a result type other than the three handled ones.
         */
        const val UNKNOWN_RESPONSE_CODE = -1

        fun checkForUpdates(issue: Issue, headers: Map<String, String>?) : Result {
            val changeLogUrl = createChangeLogUrl(issue)
            // The path is per issue, so checks for different issues use separate temp files. Every
            // branch below deletes it before returning.
            val tempFile = FileManager.getInstance().getFile("temp/events/" + issue.id)
            val result = HttpFileDownloader().get(null, changeLogUrl, headers, tempFile)
            when(result) {
                is HttpFileDownloader.SuccesResult -> {
                    val eventFeed = EventFeed(issue.dataState.lastUpdatedDate)
                    eventFeed.parse(tempFile)
                    FileManager.getInstance().delete(tempFile)
                    // The code is fixed at 200 here rather than taken from the download result.
                    return Result.SuccessResult(eventFeed.links, 200)
                }
                is HttpFileDownloader.FailedResult -> {
					FileManager.getInstance().delete(tempFile)
                    return Result.FailedResult(result.responseCode, result.message, result.exceptionMessage)
                }
                is HttpFileDownloader.NotModifiedResult -> {
					FileManager.getInstance().delete(tempFile)
                    return Result.SuccessResult(emptyList(), result.responseCode)
                }
                else -> {
                    FileManager.getInstance().delete(tempFile)
                    return Result.FailedResult(UNKNOWN_RESPONSE_CODE, null, null)
                }
            }
        }

        private fun createChangeLogUrl(issue: Issue): String {
            val opsUri = Uri.parse(issue.dataState.cciObjectsJsonUrl.replace("/OPS/cciobjects.json", ""))
            // Example: ".../42/OPS/cciobjects.json" with date D becomes
            // ".../42/events?lastupdated=D&json=false".
            val changeLogUri = opsUri.buildUpon().appendPath("events").appendQueryParameter("lastupdated", issue.dataState.lastUpdatedDate).appendQueryParameter("json", "false").build()
            return changeLogUri.toString()
        }
    }

    sealed class Result {
        class SuccessResult(val data: List<Uri>, responseCode: Int) : Result()
        class FailedResult(val responseCode: Int, val responseMessage: String?, val exceptionMessage: String?) : Result()
    }

}
