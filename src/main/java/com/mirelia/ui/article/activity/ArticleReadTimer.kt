/*
 * Callbacks for timing an article's display: started on show, stopped on pause.
 */
package com.mirelia.ui.article.activity

import com.mirelia.core.model.deepsea.IContentItem

interface ArticleReadTimer {

    fun onShowArticle(contentItem: IContentItem?)

    fun onArticleActivityPaused()
}
