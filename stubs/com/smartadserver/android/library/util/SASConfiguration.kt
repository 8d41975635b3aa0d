// Stand-in for the Smart AdServer display SDK (com.smartadserver.android:smart-display-sdk), not served by any
// registry: the shared configuration (site id, base URL).
package com.smartadserver.android.library.util

import android.content.Context

class SASConfiguration private constructor() {
    var siteId: Int = 0
        private set
    var baseUrl: String? = null
        private set

    fun configure(context: Context, siteId: Int) {
        this.siteId = siteId
    }

    fun setManualBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    companion object {
        private val sharedInstance = SASConfiguration()

        @JvmStatic
        fun getSharedInstance(): SASConfiguration = sharedInstance
    }
}
