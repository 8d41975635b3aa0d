/*
 * Thin wrapper over SharedPreferences in which putString forwards to storeString, and preferences
 * returns the instance given to the constructor.
 */
package app.subjectdata.storage

import android.content.SharedPreferences

class PreferenceStore(
    val defaultSharedPreferences: SharedPreferences
) {
    fun storeString(preferences: SharedPreferences, key: String, value: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so it returns no success flag.
        preferences.edit().putString(key, value).apply()
    }

    val preferences: SharedPreferences
        get() = defaultSharedPreferences

    fun putString(preferences: SharedPreferences, key: String, value: String) = storeString(preferences, key, value)
}
