/*
 * A callback for a download that failed to initialize, reported by issue URL with error details.
 */
package com.valtalia.enews.events.notification

import com.valtalia.enews.events.CCIeNewsErrorInformation

interface DownloadInitializationFailedListener {
    fun downloadInitializationFailed(issueUrl: String, errorInformation: CCIeNewsErrorInformation)
    /**
     * This overload is still abstract, so implementers must provide it as well.
     */
    @Deprecated("")
    fun downloadInitializationFailed(message: String)
}
