/*
 * Contract notified when an article, possibly null, is shown and when its activity pauses.
 */
package com.mirelia.core.manager

import com.mirelia.core.model.deepsea.IContentItem

interface ArticleTimer {

    fun onShowArticle(contentItem: IContentItem?)

    fun onArticleActivityPaused()
}
