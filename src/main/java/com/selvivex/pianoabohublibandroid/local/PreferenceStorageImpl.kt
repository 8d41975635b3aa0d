/*
 * Persists Piano session state on Android in two stores: a SharedPreferences file holds the
 * serialized ID token and per-resource "requested" flags, and a Preferences DataStore holds one
 * JSON string mapping resource ids to Access records. The accesses flow decodes that JSON on each
 * DataStore emission. Each access write rewrites the whole JSON inside a DataStore edit and sets
 * the matching flags. Token reads and writes are synchronous Gson round trips on
 * SharedPreferences.
 */
package com.selvivex.pianoabohublibandroid.local

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvivex.pianoabohublibandroid.model.piano.Access
import io.piano.android.id.models.PianoIdToken
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.pianoAccessStore: DataStore<Preferences> by preferencesDataStore(name = "piano_access_store")

class PreferenceStorageImpl(
    context: Context,
    private val gson: Gson
) : PreferenceStorage {

    private val dataStore = context.pianoAccessStore
    private val accessPrefKey = stringPreferencesKey("piano_access_list")
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PIANO_ABOHUB_PREFS, Context.MODE_PRIVATE)
    }

    // When the key is absent, Gson returns null for a null string, so the map falls back to empty;
    // an upstream error is logged and not re-emitted.
    override val accesses: Flow<Map<String, Access>> = dataStore.data
        .map { preferences ->
            gson.fromJson<Map<String, Access>>(preferences[accessPrefKey], typeToken) ?: mapOf()
        }
        .catch { Log.e(null, it.toString()) }

    // Declared after accesses but read only inside its map lambda, which runs on collection, after
    // construction has set it.
    private val typeToken: Type = object : TypeToken<Map<String, Access>>() {}.type

    override var pianoIdToken: PianoIdToken?
        get() = try {
            gson.fromJson(read(KEY_TOKEN), PianoIdToken::class.java)
        } catch (e: Exception) {
            null
        }
        set(value) {
            Log.d(TAG, "Set Token: " + if (value == null) "null" else "<redacted>")
            if (value == null) {
                delete(KEY_TOKEN)
            } else {
                save(KEY_TOKEN, gson.toJson(value))
            }
        }

    override val accessToken: String
        get() = pianoIdToken?.accessToken.orEmpty()

    override fun hasSuccessfullyRequestedAccess(resourceId: String): Boolean {
        return prefs.getBoolean("${resourceId}_requested", false)
    }

    override suspend fun clear() {
        // The setter commits removal of the token before both stores are wiped.
        pianoIdToken = null
        prefs.edit().clear().apply()
        dataStore.edit { it.clear() }
    }

    private fun save(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }

    private fun read(key: String, defaultValue: String? = null): String? {
        return prefs.getString(key, defaultValue) ?: defaultValue
    }

    private fun delete(key: String) {
        prefs.edit().remove(key).commit()
    }


    override suspend fun saveAccess(resourceId: String, access: Access) {
        dataStore.edit { preferences ->
            val accessMap = gson.fromJson<Map<String, Access>>(preferences[accessPrefKey], typeToken).orEmpty().toMutableMap()
            // Example: with resource.rid "R1" and resourceId "X", the entry goes under "R1" while
            // the flag set is "X_requested".
            val rid = access.resource?.rid ?: resourceId
            accessMap[rid] = access
            preferences[accessPrefKey] = gson.toJson(accessMap)
            prefs.edit().putBoolean("${resourceId}_requested", true).apply()
        }
    }

    override suspend fun clearAllAccess() {
        dataStore.edit { preferences ->
            preferences[accessPrefKey] = gson.toJson(emptyMap<String, Access>())
        }
    }

    override suspend fun saveAccesses(accesses: Map<String, Access>) {
        // Replaces the whole map; flags for ids no longer present stay set.
        dataStore.edit { preferences ->
            preferences[accessPrefKey] = gson.toJson(accesses)
            accesses.forEach { (resourceId, _) ->
                prefs.edit().putBoolean("${resourceId}_requested", true).apply()
            }
        }
    }

    override suspend fun hasAccess(resourceId: String): Boolean {
        val accessData = accesses
            .first()
            .get(resourceId)
        // An absent entry or a null granted both count as no access.
        return accessData?.granted ?: false
    }

    companion object {
        private const val PIANO_ABOHUB_PREFS = "PIANO_ABOHUB_PREFS"
        private const val KEY_TOKEN = "key_piano_token"
        private const val TAG = "PreferenceStorage"
    }
}
