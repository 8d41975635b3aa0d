/*
 * Reads and writes the portal URL and the interstitial placement in the default shared preferences
 * through one level of indirection: a selector key stores the name of another key, and that key
 * holds the real string. The setters point the selector at a fixed slot and then write the value
 * into that slot. The getters follow the selector only when they are given the selector key
 * itself; otherwise they read the given key directly. Portal URLs get a trailing slash, and
 * sentinel strings stand for values that were not read.
 */
package com.valtalia.enews.util

import android.content.Context

import androidx.preference.PreferenceManager

import com.valtalia.enews.InterstitialHelper
import com.valtalia.lib.enews.R

object Preferences {
    const val PORTAL_URL_PREFERENCE_NOT_READ = "<portal url preference not read>"

    const val PORTAL_URL_PREFERENCE_NOT_SELECTED = "<portal url preference not selected>"

    @JvmStatic
    fun getPortalUrlByKey(context: Context, key: String): String {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // Get the preference key that was selected
        var preferenceKey = sharedPreferences
            .getString(key, PORTAL_URL_PREFERENCE_NOT_READ)

        // For the portal URL key, the stored value is the key of the actual URL preference
        if (key == context.getString(R.string.key_pref_portal_url)) {
            // If the selector is missing, its NOT_READ sentinel is itself used as a key, and where
            // no such key exists the lookup gives "".
            preferenceKey = sharedPreferences.let { preferences ->
                preferenceKey?.let { preferenceKey ->
                    preferences.getString(preferenceKey, "")
                }
            }
        }

        var portalUrl = PORTAL_URL_PREFERENCE_NOT_READ

        // A null or blank result falls back to the NOT_READ sentinel.
        if (!preferenceKey.isNullOrBlank()) {
            portalUrl = preferenceKey
        }

        if (portalUrl.isNotEmpty() && !portalUrl.endsWith("/") && portalUrl != PORTAL_URL_PREFERENCE_NOT_READ) {
            portalUrl += "/"
        }

        return portalUrl
    }

    const val INTERSTITIAL_STRING_PREFERENCE_NOT_READ = "<interstitial string preference not read>"

    const val INTERSTITIAL_STRING_PREFERENCE_NOT_SELECTED =
        "<interstitial string preference not selected>"

    @JvmStatic
    fun getInterstitialStringByKey(context: Context, key: String): String {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        var preferenceKey = sharedPreferences
            .getString(key, INTERSTITIAL_STRING_PREFERENCE_NOT_READ)

        if (key == context.getString(R.string.selected_placement)) {
            preferenceKey = sharedPreferences.let { preferences ->
                preferenceKey?.let { preferenceKey ->
                    preferences.getString(preferenceKey, "")
                }
            }
        }

        // The value is returned only when isValidInterstitial accepts it; otherwise the result is
        // "".
        return when (InterstitialHelper.isValidInterstitial(preferenceKey!!)) {
            true -> {
                preferenceKey
            }
            false -> ""
        }
    }

    /**
     * This always repoints the selector at key_pref_portal_url_1, replacing any other selected
     * slot. A blank url stores the NOT_READ sentinel, and any other url is stored with a trailing
     * slash.
     */
    fun setPortalUrl(context: Context, url: String?) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        var portalUrl = PORTAL_URL_PREFERENCE_NOT_READ

        if (!url.isNullOrBlank()) {
            portalUrl = url
        }

        if (portalUrl.isNotEmpty() && !portalUrl.endsWith("/") && portalUrl != PORTAL_URL_PREFERENCE_NOT_READ) {
            portalUrl += "/"
        }

        sharedPreferences.edit()
            .putString(context.getString(R.string.key_pref_portal_url),context.getString(R.string.key_pref_portal_url_1))
            .putString(context.getString(R.string.key_pref_portal_url_1),portalUrl)
            .apply()
    }

    @JvmStatic
    fun setInterstitialPlacementString(context: Context, placement: String?) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        var interstitialString = INTERSTITIAL_STRING_PREFERENCE_NOT_READ

        if (!placement.isNullOrBlank()) {
            interstitialString = placement
        }
        InterstitialHelper.isValidInterstitial(interstitialString)

        // The string is stored whether or not it is valid; getInterstitialStringByKey filters it
        // when read.
        sharedPreferences.edit()
            .putString(context.getString(R.string.selected_placement),context.getString(R.string.placement_1))
            .putString(context.getString(R.string.placement_1),interstitialString)
            .apply()
    }

    /**
     * Convenience method to get the current The portal URL.
     */
    @JvmStatic
    fun getPortalUrl(context: Context): String {
        // Passing the selector key makes getPortalUrlByKey follow the indirection to the slot.
        return getPortalUrlByKey(context, context.getString(R.string.key_pref_portal_url).orEmpty())
    }

    /**
     * Convenience method to get The interstitial preference string.
     */
    @JvmStatic
    fun getInterstitialString(context: Context): String {
        val result = getInterstitialStringByKey(context, context.getString(R.string.selected_placement).orEmpty())
        return when {
            // A "NO_PLACEMENT" value gives "", the same result as an invalid placement.
            result == "NO_PLACEMENT" -> ""
            else -> result
        }
    }

}
