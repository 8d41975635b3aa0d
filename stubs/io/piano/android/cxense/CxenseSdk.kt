// Stand-in for Piano Cxense (io.piano.android:cxense), not served by any registry. There is no Cxense service
// here: a widget holds no recommendation items, and the callback is told so with an empty list.
package io.piano.android.cxense

import android.content.Context
import io.piano.android.cxense.model.WidgetItem

class CxenseSdk internal constructor(internal val context: Context) {
    /**
     * Answers at once on the caller's thread; the SDK loads asynchronously.
     */
    fun loadWidgetRecommendations(widgetId: String, callback: LoadCallback<List<WidgetItem>>) {
        callback.onSuccess(emptyList())
    }

    companion object {
        @Volatile
        internal var instance: CxenseSdk? = null

        @JvmStatic
        fun getInstance(): CxenseSdk =
            checkNotNull(instance) { "CxenseSdk is not initialized: CxSdkInitializer has not run" }
    }
}
