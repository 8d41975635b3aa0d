/*
 * A callback that receives an article event model when an article is viewed.
 */
package com.valtalia.enews.events.notification

import com.valtalia.enews.events.CCIArticleEvent

interface ArticleReadingHistoryListener {
    fun articleViewed(articleReadingHistoryModel: CCIArticleEvent)
}
