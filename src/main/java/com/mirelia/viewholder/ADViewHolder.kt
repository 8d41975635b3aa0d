package com.mirelia.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.base.ui.smartad.AdData
import com.mirelia.base.ui.smartad.SmartAd
import com.smartadserver.android.library.ui.SASBannerView

/**
 * ViewHolder for displaying Smart Ad Server (SmartAd) advertisements in RecyclerView lists.
 *
 * The ViewHolder uses [SmartAd] to load and display a banner advertisement
 * based on the given [AdData], and loads it only once per instance.
 *
 * See:
 * - [SmartAd]: The SDK wrapper managing ad loading and display
 * - [AdData]: Configuration parameters for ad targeting
 * - [ADViewholderFirst], [ADViewholderSecond], [ADViewholderThird]: Direct ViewHolder usages for first 3 ads
 */
open class ADViewHolder(itemView: View, private val smartAd: SmartAd) : RecyclerView.ViewHolder(itemView) {
    /** The Smart Ad Server banner view component */
    val banner: SASBannerView = itemView.findViewById(R.id.adView)

    /**
     * Set once the first load request is made and never reset here, so a recycled holder keeps its
     * first banner and later loadAd calls with different data are ignored.
     */
    var isAdLoaded = false

    /** Text view for displaying ad information */
    val infoTextView: TextView = itemView.findViewById(R.id.smartAdInfo)

    /**
     * Loads an advertisement from Smart Ad Server.
     *
     * Initiates the ad loading and display process using the provided ad data parameters.
     *
     * @param adData The configuration and targeting data for the ad to be loaded
     */
    fun loadAd(adData: AdData) {
        // Only load the ad once per ViewHolder instance
        if (!isAdLoaded) {
            // The flag is raised after this call returns whether or not the ad actually loads, so
            // a failed request is never retried by this holder.
            smartAd.loadAd(banner, itemView.context, adData, infoTextView, null)
            isAdLoaded = true
        }
    }
}
