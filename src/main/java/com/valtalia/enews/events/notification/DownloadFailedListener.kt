/*
 * A callback told that an issue's download failed, with error details whose fields are nullable.
 */
package com.valtalia.enews.events.notification

import com.valtalia.enews.events.CCIeNewsErrorInformation

interface DownloadFailedListener {
    fun downloadFailed(issueId: String, errorInformation: CCIeNewsErrorInformation)
}
