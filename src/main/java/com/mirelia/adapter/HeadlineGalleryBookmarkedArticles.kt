package com.mirelia.adapter

import com.mirelia.core.model.deepsea.IContentItem

/**
 * Holds one content item with a mutable bookmarked-article flag and a fixed spacing-item flag,
 * compared by value.
 */
internal data class HeadlineGalleryBookmarkedArticles(var contentItem: IContentItem,
                                                      var isContentBookmarkedArticle: Boolean,
                                                      val isSpacingItem: Boolean)
