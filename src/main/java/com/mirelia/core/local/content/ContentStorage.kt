/*
 * Declares suspend storage for content items and the read-article history, including purging items
 * by a purge time.
 */
package com.mirelia.core.local.content

import com.mirelia.core.model.SavedArticle
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.patron.ContentItem

interface ContentStorage {
    suspend fun saveContentItem(contentItem: ContentItem)

    /**
     * Takes the id as a String, unlike the Int ids elsewhere, and returns an Article or null.
     */
    suspend fun getContentItem(articleId: String): Article?

    suspend fun deleteOldContentItems(purgeTime: Long)
    suspend fun readArticle(articleId: Int, articleKicker: String)

    suspend fun getReadArticlesWithoutContentItem(): List<SavedArticle>

    suspend fun getReadArticles(count: Int? = null): List<SavedArticle>

    suspend fun removeReadArticle(articleId: Int)
}
