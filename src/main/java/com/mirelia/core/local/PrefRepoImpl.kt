/*
 * Persists app settings, counters, flags and small JSON-encoded objects in one SharedPreferences
 * store and exposes them as properties of PrefRepo. Plain values are read straight from prefs on
 * each access, while structured values (history, prices, purchases, the user record, content
 * items) are written as JSON with Gson and parsed again on every read. All writes share a single
 * Editor, some ending in commit and others in apply. A few methods both read and consume a flag,
 * so calling them changes what the next call returns. Only overlayPermissionRequestedInThisSession
 * lives in memory rather than in prefs.
 */
package com.mirelia.core.local

import com.mirelia.PresseApplication

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.mirelia.core.R
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.PurchaseData
import com.mirelia.core.model.patron.UserInfos
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type
import javax.inject.Inject
import timber.log.Timber

class PrefRepoImpl @Inject constructor(
    private val gson: Gson,
    @ApplicationContext private val context: Context,
    private val prefs: SharedPreferences
) : PrefRepo {
    /**
     * One Editor is reused by every setter, so any put still pending is written out by whichever
     * commit or apply comes next; commit writes synchronously, apply queues the disk write.
     */
    private val editor: SharedPreferences.Editor = prefs.edit()

    override var uuid: String?
        get() = prefs.getString(KEY_UUID, "")
        set(value) {
            editor.putString(KEY_UUID, value).commit()
        }

    override var neverShowAgain: Boolean
        get() = prefs.getBoolean(KEY_NEVER_SHOW_AGAIN, false)
        set(neverShow) {
            editor.putBoolean(KEY_NEVER_SHOW_AGAIN, neverShow).apply()
        }

    override var anonymID: String
        get() = prefs.getString(KEY_ANONYM_ID, "") ?: ""
        set(value) {
            editor.putString(KEY_ANONYM_ID, value).apply()
        }

    override var history: ArrayList<String>
        get(){
            // The "[]" default makes a missing key parse to an empty list; the isEmpty check
            // covers a stored empty string, which Gson would turn into null.
            val string = prefs.getString(KEY_HISTORY, "[]")
            val type = object : TypeToken<ArrayList<String>>() {}.type
            return if (TextUtils.isEmpty(string)) ArrayList() else gson.fromJson(string, type)
        }
        set(value) {
            editor.putString(KEY_HISTORY, gson.toJson(value)).commit()
        }

    override var devOptions: Boolean
        get() = prefs.getBoolean(context.getString(R.string.pref_key_dev_options), false)
        set(enable) {
            editor.putBoolean(context.getString(R.string.pref_key_dev_options), enable).apply()
        }

    override var showAnimations: Boolean
        get() = prefs.getBoolean(context.getString(R.string.pref_key_animations), false)
        set(value) {
            editor.putBoolean(context.getString(R.string.pref_key_animations), value).apply()
        }

    override var showRatingInfo: Boolean
        get() {
            // True only while the rating flag is unset and startCount is a multiple of the
            // interval; for example, with an interval of 5 it holds at starts 0, 5, 10 and so on.
            return !prefs.getBoolean(KEY_RATING_DLG_SHOWN, false) && startCount %
                    context.resources.getInteger(R.integer.rating_interval) == 0
        }
        set(value) {
            // This writes the "dialog shown" flag, so setting true turns showRatingInfo off for
            // good.
            editor.putBoolean(KEY_RATING_DLG_SHOWN, value).apply()
        }

    override val octopusId: String?
        get() = pianoUser?.uid

    override var showGiftOnboarding: Boolean
        get() = prefs.getBoolean(KEY_GIFT_ONBOARDING, true)
        set(value) {
            editor.putBoolean(KEY_GIFT_ONBOARDING, value).commit()
        }

    override var ignoreGiftWarning: Boolean
        get() = prefs.getBoolean(KEY_GIFT_WARNING, false)
        set(value) {
            editor.putBoolean(KEY_GIFT_WARNING, value).commit()
        }

    override fun increaseStartCount() {
        // Stores the current startCount, which is already one above the stored value, so each call
        // raises the count by one.
        editor.putInt(KEY_START_COUNT, startCount).commit()
    }

    override val startCount: Int
        get() = prefs.getInt(KEY_START_COUNT, -1) + 1

    /** Nothing clears the first-start flag, so an article opened from outside returns to the main screen. */
    override val firstLogin: Boolean
        get() = prefs.getBoolean(PresseApplication.KEY_FIRST_START, true)

    /**
     * Check-and-set: the first call for a given version string returns true and clears its flag,
     * so later calls for that version return false, e.g. "3" gives true, then false.
     */
    override fun isFirstStart(version: String): Boolean {
        val firstStart = prefs.getBoolean("first_start_$version", true)

        if (firstStart) {
            editor.putBoolean("first_start_$version", false).commit()
        }

        return firstStart
    }

    override fun isFirstBookmark(): Boolean {
        // Like isFirstStart, this consumes the flag: only the first call ever returns true.
        val firstBookmark = !prefs.getBoolean(KEY_BOOKMARK_USED, false)
        if (firstBookmark) {
            editor.putBoolean(KEY_BOOKMARK_USED, true).commit()
        }
        return firstBookmark
    }

    override var lastUpdatedArticles: Long
        get() = prefs.getLong(KEY_LAST_UPDATE_ARTICLES, 0L)
        set(value) {
            editor.putLong(KEY_LAST_UPDATE_ARTICLES, value).commit()
        }

    /**
     * The caller's name is used as the raw preference key, so it shares one namespace with every
     * other key in this store.
     */
    override fun isSubscribedToNotification(name: String): Boolean =
        prefs.getBoolean(name, false)

    override fun subscribeToNotification(
        name: String,
        subscribed: Boolean
    ) {
        editor.putBoolean(name, subscribed).apply()
    }

    override var isSubscribedToBreakingNewsNotification: Boolean
        get() = prefs.getBoolean(context.getString(R.string.pref_key_breaking_news), true)
        set(value) {
            editor.putBoolean(context.getString(R.string.pref_key_breaking_news), value)
                .apply()
        }

    override var purchasePrices: Map<String, String>
        get() {
            val string: String? = prefs.getString(PRICE_SET, "")
            val type: Type = object : TypeToken<Map<String, String>>() {}.type
            // A missing or empty entry yields an empty map instead of a Gson parse of an empty
            // string.
            return if (string.isNullOrEmpty()) emptyMap() else gson.fromJson(string, type)
        }
        set(value) {
            editor.putString(PRICE_SET, gson.toJson(value)).apply()
        }

    override var smartAdDebugActive: Boolean
        get() = prefs.getBoolean(SMART_AD_DEBUG, false)
        set(enabled) {
            editor.putBoolean(SMART_AD_DEBUG, enabled).apply()
        }

    override var onBoardingScreenShown: Boolean
        get() = prefs.getBoolean(ONBOARDING_SCREEN_SHOWN, false)
        set(onBoardingShown) {
            editor.putBoolean(ONBOARDING_SCREEN_SHOWN, onBoardingShown).apply()
        }

    override var pianoUser: UserInfos?
        get() {
            return try {
                // A blank entry gives null without parsing, and any parse error is logged and also
                // turned into null instead of being thrown.
                prefs.getString(KEY_PIANO_USER, "")
                    ?.takeIf { it.isNotBlank() }
                    ?.run {
                        gson.fromJson(this, UserInfos::class.java)
                    }
            } catch (t: Throwable) {
                Timber.d(t, "Could not deserialize pianoUser")
                null
            }
        }
        set(user) {
            if (user != null) {
                editor.putString(KEY_PIANO_USER, gson.toJson(user)).apply()
            } else {
                // Passing null deletes the key, so the getter then sees the blank default.
                editor.remove(KEY_PIANO_USER).apply()
            }
        }

    override var contentItemsTemporaryStorageSwipeArticle: Array<IContentItem>
        get() {
            val string: String? = prefs.getString(TEMPORARY_STORAGE_CONTENTITEM, "")
            // Gson is given the concrete ContentItem type because it cannot build an instance of
            // the IContentItem interface.
            val type: Type = object : TypeToken<Array<ContentItem>>(){}.type
            // Unlike the other JSON getters there is no empty check here; with nothing stored Gson
            // gets an empty string and returns null for it, which reads as an empty array.
            return gson.fromJson(string, type) ?: emptyArray()
        }
        set(array) {
            editor.putString(TEMPORARY_STORAGE_CONTENTITEM, gson.toJson(array)).apply()
        }

    override var darkModePreference: String?
        get() = prefs.getString(KEY_DARK_MODE_PREFERENCE, null)
            ?.takeIf { it.isNotBlank() }
        set(mode) {
            if (mode == null) {
                editor.remove(KEY_DARK_MODE_PREFERENCE).apply()
            } else {
                editor.putString(KEY_DARK_MODE_PREFERENCE, mode).apply()
            }
        }

    override var basicAuthCredentials: Pair<String, String>?
        get() {
            val user = prefs.getString(BASIC_AUTH_CREDENTIALS_USERNAME, "")
            val password = prefs.getString(BASIC_AUTH_CREDENTIALS_PASSWORD, "")

            // Both parts must be non-blank; if only one is stored the getter reports no
            // credentials.
            return if (!user.isNullOrBlank() && !password.isNullOrBlank()) user to password
            else null
        }
        set(value) {
            if (value == null) {
                editor.remove(BASIC_AUTH_CREDENTIALS_USERNAME).apply()
                editor.remove(BASIC_AUTH_CREDENTIALS_PASSWORD).apply()
            } else {
                editor.putString(BASIC_AUTH_CREDENTIALS_USERNAME, value.first).apply()
                editor.putString(BASIC_AUTH_CREDENTIALS_PASSWORD, value.second).apply()
            }
        }

    override var askForOverlayPermission: Boolean
        get() = prefs.getBoolean(ASKED_FOR_OVERLAY_PERMISSION_TWO_TIMES, true)
        set(value) {
            editor.putBoolean(ASKED_FOR_OVERLAY_PERMISSION_TWO_TIMES, value).apply()
        }

    /**
     * Held only in memory, so it starts false again with each new instance of this class.
     */
    override var overlayPermissionRequestedInThisSession = false

    override var purchaseData: List<PurchaseData>
        get() {
            val string: String = prefs.getString(PURCHASE_DATA, "")?: ""
            val type: Type = object : TypeToken<ArrayList<PurchaseData>>() {}.type
            // An empty or missing entry yields an empty list; otherwise the JSON array is parsed
            // into PurchaseData objects.
            return if (string.isEmpty()) ArrayList() else gson.fromJson(string, type)
        }
        set(value) {
            editor.putString(PURCHASE_DATA, gson.toJson(value)).apply()
        }

    override var isFirstBookmarkSync: Boolean
        get() = prefs.getBoolean(FIRST_BOOKMARK_SYNC, true)
        set(value) {
            editor.putBoolean(FIRST_BOOKMARK_SYNC, value).apply()
        }

    /**
     * These strings are the keys under which values already sit on devices; changing one makes the
     * old value unreachable.
     */
    companion object {
        const val KEY_AUTHORS = "key_authors"
        private const val KEY_UUID = "uuid"
        private const val KEY_HISTORY = "HISTORY"
        private const val KEY_LAST_UPDATE_ARTICLES = "LAST_UPDATE_ARTICLES"
        private const val KEY_BOOKMARK_USED = "KEY_BOOKMARKED_USED"
        private const val KEY_START_COUNT = "START_COUNT"
        private const val KEY_RATING_DLG_SHOWN = "RATING_SHOWN"
        private const val KEY_ANONYM_ID = "user_anonym_id"
        private const val KEY_NEVER_SHOW_AGAIN = "NEVER_SHOW_AGAIN"
        private const val KEY_PIANO_USER = "piano_user"
        private const val PRICE_SET = "PRICE_SET"
        private const val SMART_AD_DEBUG = "SMART_AD_DEBUG"
        private const val KEY_GIFT_WARNING = "KEY_GIFT_WARNING"
        private const val KEY_GIFT_ONBOARDING = "KEY_GIFT_ONBOARDING"
        private const val TEMPORARY_STORAGE_CONTENTITEM = "TEMPORARY_STORAGE_CONTENTITEM"
        private const val ONBOARDING_SCREEN_SHOWN = "ONBOARDING_SCREEN_SHOWN"
        private const val KEY_DARK_MODE_PREFERENCE = "KEY_DARK_MODE_PREFERENCE"
        private const val BASIC_AUTH_CREDENTIALS_USERNAME = "HT_ACCESS_CREDENTIALS_USERNAME"
        private const val BASIC_AUTH_CREDENTIALS_PASSWORD = "HT_ACCESS_CREDENTIALS_PASSWORD"
        private const val ASKED_FOR_OVERLAY_PERMISSION_TWO_TIMES = "ASKED_FOR_OVERLAY_PERMISSION_TWO_TIMES"
        private const val PURCHASE_DATA = "PURCHASE_DATA"
        private const val FIRST_BOOKMARK_SYNC = "FirstBookmarkSynced"
    }
}
