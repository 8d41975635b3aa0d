/*
 * Holds a title string resource together with Cxense WidgetItems, as built by CxenseManager.
 */
package com.mirelia.cxense

import androidx.annotation.StringRes
import io.piano.android.cxense.model.WidgetItem

data class RecommendationWidget(
    @StringRes val title: Int,
    val widgetItems: List<WidgetItem>,
)
