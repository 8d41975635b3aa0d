// Stand-in for the Smart AdServer display SDK (com.smartadserver.android:smart-display-sdk), not served by any
// registry. There is no ad server here: loadAd shows the loader view, then reports (on the main thread, to the
// listener set at that time) that no ad was delivered, and removes the loader again.
package com.smartadserver.android.library.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.smartadserver.android.library.model.SASAdPlacement

abstract class SASAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val mainHandler = Handler(Looper.getMainLooper())

    var loaderView: View? = null

    var currentAdPlacement: SASAdPlacement? = null
        private set

    /**
     * The Smart AdServer SDK sends an ad call to its server for this placement; this stub sends
     * none, so a load never ends in a delivered ad.
     */
    fun loadAd(adPlacement: SASAdPlacement) {
        currentAdPlacement = adPlacement
        val loader = loaderView
        if (loader != null && loader.parent == null) addView(loader)
        mainHandler.post {
            if (loader != null) removeView(loader)
            onAdFailedToLoad(Exception("No ad to deliver for $adPlacement: no ad server is available"))
        }
    }

    protected abstract fun onAdFailedToLoad(e: Exception)

    fun executeOnUIThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        currentAdPlacement = null
    }
}
