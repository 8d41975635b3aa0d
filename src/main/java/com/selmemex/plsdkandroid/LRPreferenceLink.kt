/*
 * Sets up SubjectSync's shared storage and sync service, then builds sync requests from consent
 * strings kept in the default shared preferences. initialize must run first, because
 * syncPrivacyManagerData reads SubjectSync.storage. While storage is still null, the stored
 * strings and the timestamp come out null and only the request's own fields are sent. The outcome
 * reaches the caller through a SyncResultHandler that wraps the given result and request.
 */
package com.selmemex.plsdkandroid

import android.content.Context
import androidx.preference.PreferenceManager
import app.consent3.HttpStatus.PrivacyKey
import app.subjectdata.SubjectDataRepository
import app.subjectdata.SubjectSync
import app.subjectdata.SyncResultHandler
import app.subjectdata.network.RetrofitClient
import app.subjectdata.storage.PreferenceStore
import com.selmemex.plsdkandroid.model.PLSynchronizationSubjectData
import com.selmemex.plsdkandroid.model.PMSyncDataRequest
import com.selmemex.plsdkandroid.plcallbacks.PLSynchronizationResult
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * The preference link: keeps the user's consent strings in step with the subject-data server,
 * keyed by the user's identifying value.
 */
@ExperimentalSerializationApi
object LRPreferenceLink {

    /** The subject-data API (no host for it is named anywhere in the SDK). */
    private const val SUBJECT_DATA_URL = "https://subject-data.privacymanager.io/"

    fun initialize(context: Context, callback: (Boolean) -> Unit) {
        SubjectSync.storage = PreferenceStore(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))
        SubjectSync.syncService = SubjectDataRepository(RetrofitClient(SUBJECT_DATA_URL))
        // Always reports true; nothing above can signal failure except by throwing.
        callback(true)
    }

    /**
     * Sends the stored consent strings with the time of the last sync; the server's answer
     * decides which side is updated.
     */
    fun syncPrivacyManagerData(request: PMSyncDataRequest, result: PLSynchronizationResult) {
        val preferences = SubjectSync.storage?.preferences
        val data = LinkedHashMap<String, JsonElement>()
        // Each consent string is read under one key and sent under its paired _KEY name; a string
        // that is absent is left out rather than sent as null.
        preferences?.getString(PrivacyKey.IAB_TC_STRING.value, null)?.let { data[PrivacyKey.IAB_TC_STRING_KEY.value] = JsonPrimitive(it) }
        preferences?.getString(PrivacyKey.LR_TC_STRING.value, null)?.let { data[PrivacyKey.LR_TC_STRING_KEY.value] = JsonPrimitive(it) }
        preferences?.getString(PrivacyKey.IABTCF_ADDTLCONSENT.value, null)?.let { data[PrivacyKey.IABTCF_ADDTLCONSENT_KEY.value] = JsonPrimitive(it) }
        // Extra fields go in after the consent strings, so an extra field with the same name
        // replaces a consent string. Every value is sent as its toString text, so a null value
        // becomes the text null.
        request.additionalData?.forEach { (key, value) -> data[key] = JsonPrimitive(value.toString()) }
        // Set last, so the identifying field always wins over any same-named entry.
        data[request.identifyingField] = JsonPrimitive(request.identifyingValue.toString())
        // 0 when no sync time is stored.
        val timestamp = preferences?.getLong(PrivacyKey.LAST_SYNC_TIME.value, 0L)
        SubjectSync.sync(
            PLSynchronizationSubjectData(
                apiKey = request.apiKey,
                timestamp = timestamp,
                identifyingField = request.identifyingField,
                identifyingValue = request.identifyingValue,
                data = data
            ),
            SyncResultHandler(result, request)
        )
    }
}
