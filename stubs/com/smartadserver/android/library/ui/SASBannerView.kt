// Stand-in for the Smart AdServer display SDK (com.smartadserver.android:smart-display-sdk), not served by any
// registry: the banner ad view; its listener hears that no ad loaded.
package com.smartadserver.android.library.ui

import android.content.Context
import android.util.AttributeSet
import com.smartadserver.android.library.model.SASAdElement

class SASBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SASAdView(context, attrs) {
    var bannerListener: BannerListener? = null

    /**
     * The SDK also calls onBannerAdLoaded and the other listener methods; this stub only ever
     * calls onBannerAdFailedToLoad.
     */
    override fun onAdFailedToLoad(e: Exception) {
        bannerListener?.onBannerAdFailedToLoad(this, e)
    }

    interface BannerListener {
        fun onBannerAdLoaded(sasBannerView: SASBannerView, sasAdElement: SASAdElement)
        fun onBannerAdFailedToLoad(sasBannerView: SASBannerView, e: Exception)
        fun onBannerAdClicked(sasBannerView: SASBannerView)
        fun onBannerAdClosed(sasBannerView: SASBannerView)
        fun onBannerAdCollapsed(sasBannerView: SASBannerView)
        fun onBannerAdExpanded(sasBannerView: SASBannerView)
        fun onBannerAdResized(sasBannerView: SASBannerView)
        fun onBannerAdVideoEvent(sasBannerView: SASBannerView, eventType: Int)
    }
}
