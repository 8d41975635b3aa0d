/*
 * Holds a title string resource together with DeepSea content items.
 */
package com.mirelia.cxense

import androidx.annotation.StringRes
import com.mirelia.core.model.deepsea.ContentItem

data class RecommendationContent(
    @StringRes val title: Int,
    val contentItems: List<ContentItem>,
)
