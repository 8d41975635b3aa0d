// Stand-in for the Smart AdServer display SDK (com.smartadserver.android:smart-display-sdk), not served by any
// registry: the shared configuration (site id, base URL). No ad loads here, so nothing reads it and it keeps none.
package com.smartadserver.android.library.util

import android.content.Context

class SASConfiguration private constructor() {
    fun configure(context: Context, siteId: Int) {
    }

    fun setManualBaseUrl(baseUrl: String) {
    }

    companion object {
        private val sharedInstance = SASConfiguration()

        @JvmStatic
        fun getSharedInstance(): SASConfiguration = sharedInstance
    }
}
