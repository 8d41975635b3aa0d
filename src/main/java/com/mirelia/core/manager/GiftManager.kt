/*
 * Declares the gift contract: validating a gift token for an article, fetching a token, handling a
 * gift tap, deciding whether the gift button shows, and tracking gifted articles. GiftFlagKey is a
 * shared key string.
 */
package com.mirelia.core.manager

import androidx.fragment.app.FragmentActivity
import com.mirelia.core.model.deepsea.GiftResponse
import com.mirelia.core.model.deepsea.IContentItem

interface GiftManager {

    suspend fun isTokenValid(articleID: Int, code: String): TokenState
    suspend fun getTokenForArticle(articleID: Int): GiftResponse
    /**
     * forceOnboarding defaults to false; implementations inherit this default and cannot declare
     * their own.
     */
    fun handleGiftClick(activity: FragmentActivity, article: IContentItem, forceOnboarding: Boolean = false)
    fun shouldShowGiftButton(contentItemIsLocked: Boolean?, articleIsLocked: Boolean?): Boolean

    val infoArticleId: Int

    fun removeGiftedArticle(articleId: Int)

    fun isGiftedArticle(articleId: Int): Boolean

    companion object {
        val GiftFlagKey = "IsValidGift"
    }
}
