/*
 * A single callback; the list fragment shown here always passes false as forceUpdate when a row is
 * tapped.
 */
package com.valtalia.enews.activities.narticleview

import com.valtalia.enews.model.Article

/**
 * Implemented by the host (activity or parent fragment) of the new article list and page: told
 * which article the reader selected.
 */
interface NewArticleEvents {
    fun onArticleSelected(pArticle: Article, forceUpdate: Boolean)
}
