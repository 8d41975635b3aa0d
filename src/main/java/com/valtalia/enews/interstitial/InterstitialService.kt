/*
 * Contract for interstitial handling. Callers set a placement string and report each page
 * navigation with its page list, orientation, index and page. They can then read back the string
 * or get a view to show.
 */
package com.valtalia.enews.interstitial

import android.view.View
import com.valtalia.enews.model.Page

interface InterstitialService {

    fun setValidInterstitialString(interstitialPlacementString: String?)

    fun onPageNavigated(
        isInterstitialPage: Boolean,
        pageNumberList: List<String>?,
        isPortrait: Boolean,
        index: Int,
        currentPage: Page?
    )

    fun getInterstitialString(): String?

    fun provideInterstitialView(): View?

}
