// Stand-in for the Smart AdServer display SDK (com.smartadserver.android:smart-display-sdk), not served by any
// registry: the spinning view shown while an ad loads.
package com.smartadserver.android.library.ui

import android.content.Context
import android.widget.ProgressBar

class SASRotatingImageLoader(context: Context) : ProgressBar(context) {
    init {
        isIndeterminate = true
    }
}
