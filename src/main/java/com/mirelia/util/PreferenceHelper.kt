/*
 * Reads app settings from the default shared preferences, falling back to the application context
 * when a caller passes none.
 */
package com.mirelia.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.mirelia.PresseApplication
import com.mirelia.R

object PreferenceHelper {
    private fun getOrApplicationContext(context: Context?): Context? {
        // When the caller passes null, PresseApplication.appContext is used instead.
        return context ?: PresseApplication.appContext
    }
    private fun getPrefs(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(
            getOrApplicationContext(context)
        )
    }

    fun getStartpage(ctx: Context?): String {
        val context = getOrApplicationContext(ctx)
        // Returns an empty string when no context is available or the start page key was never
        // saved.
        return context?.let { getPrefs(it).getString(it.getString(R.string.pref_startpage_key), "") } ?: ""
    }

}
