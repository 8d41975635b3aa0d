/*
 * Groups a SASBannerView with its AdData, a module view and an info TextView.
 */
package com.mirelia.base.ui.smartad

import android.view.View
import android.widget.TextView
import com.smartadserver.android.library.ui.SASBannerView

data class AdContainer (val banner: SASBannerView, val adData: AdData, val module: View, val infoTextView: TextView)
