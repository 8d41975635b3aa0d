/*
 * Shows the gift info view on true; on false it becomes GONE, so it takes no layout space.
 */
package com.mirelia.ui.article.fragment

import android.view.View
import android.widget.TextView

class BindViewsGiftVisibility(private val giftInfoView: TextView) : Function1<Boolean, Unit> {
  public override operator fun invoke(visible: Boolean) {
    giftInfoView.visibility = if (visible) View.VISIBLE else View.GONE
  }
}
