/*
 * Declares the app's stored settings and state: launch counting, identifiers and credentials,
 * per-name notification subscriptions, purchase data, cached content items and assorted UI flags.
 */
package com.mirelia.core.local

import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.PurchaseData
import com.mirelia.core.model.patron.UserInfos

interface PrefRepo {

    /**
     * Read-only here; it changes only through increaseStartCount.
     */
    val startCount: Int
    /**
     * Takes a version string, so the first-start answer is given per version.
     */
    fun isFirstStart(version: String): Boolean
    val firstLogin: Boolean
    var smartAdDebugActive: Boolean

    val octopusId: String?

    var anonymID: String
    var uuid: String?
    var basicAuthCredentials: Pair<String, String>?

    fun isSubscribedToNotification(name: String): Boolean
    /**
     * Subscriptions are stored per name, matching the lookup in isSubscribedToNotification.
     */
    fun subscribeToNotification(name: String, subscribed: Boolean)

    var lastUpdatedArticles: Long
    fun increaseStartCount()

    var neverShowAgain: Boolean

    var history: ArrayList<String>

    var ignoreGiftWarning: Boolean

    var pianoUser: UserInfos?

    var isFirstBookmarkSync: Boolean

    var overlayPermissionRequestedInThisSession: Boolean

    /**
     * Holds content items as a whole array that is replaced on each assignment.
     */
    var contentItemsTemporaryStorageSwipeArticle: Array<IContentItem>

    fun isFirstBookmark(): Boolean

    var showAnimations: Boolean

    var devOptions: Boolean

    var isSubscribedToBreakingNewsNotification: Boolean

    /**
     * Maps one string to another; purchaseData below holds the full records.
     */
    var purchasePrices: Map<String, String>

    var purchaseData: List<PurchaseData>

    var showGiftOnboarding: Boolean
    var showRatingInfo: Boolean
    var darkModePreference: String?
    var askForOverlayPermission: Boolean

    var onBoardingScreenShown: Boolean
}
