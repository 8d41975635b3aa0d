/*
 * Wraps a caller's PLSynchronizationResult and passes any error on as FAILURE. For an
 * UPDATE_LOCALLY result, it copies selected values from the server data into the preferences
 * behind SubjectSync.storage and records the server timestamp as the last sync time. Other
 * statuses pass through without local writes. Before forwarding successful data, it removes the
 * request's identifying field from the data map.
 */
package app.subjectdata

import app.consent3.HttpStatus.PrivacyKey.IABTCF_ADDTLCONSENT
import app.consent3.HttpStatus.PrivacyKey.IABTCF_ADDTLCONSENT_KEY
import app.consent3.HttpStatus.PrivacyKey.IAB_TC_STRING
import app.consent3.HttpStatus.PrivacyKey.IAB_TC_STRING_KEY
import app.consent3.HttpStatus.PrivacyKey.LAST_SYNC_TIME
import app.consent3.HttpStatus.PrivacyKey.LIVE_RAMP_TCF_CONFIG_VERSION
import app.consent3.HttpStatus.PrivacyKey.LIVE_RAMP_TCF_CONFIG_VERSION_KEY
import app.consent3.HttpStatus.PrivacyKey.LR_TC_STRING
import app.consent3.HttpStatus.PrivacyKey.LR_TC_STRING_KEY
import app.subjectdata.logging.SubjectDataLogger
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.model.PMSyncDataRequest
import com.selmemex.plsdkandroid.plcallbacks.PLSynchronizationResult
import com.selmemex.plsdkandroid.util.PLError
import com.selmemex.plsdkandroid.util.PLError.NO_DATA
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus.FAILURE
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus.UPDATE_LOCALLY

internal class SyncResultHandler(
    private val callback: PLSynchronizationResult,
    private val request: PMSyncDataRequest,
) : PLSynchronizationResult {
    override fun onResult(
        data: PLSubjectData?,
        status: PLSynchronizationStatus,
        e: PLError?
    ) {
        if (e != null) {
            callback.onResult(null, FAILURE, e)
            SubjectDataLogger.error(this,"PLSubject data syncing failed with error: ${e.message}")
        } else {
            // Starts true and is cleared when the data, its server timestamp or the store is
            // missing; any of these turns an UPDATE_LOCALLY result into FAILURE with NO_DATA.
            var syncStatus = true
            if (status == UPDATE_LOCALLY) {
                val serverTimeStamp = data?.metaData?.timestamp
                if (data != null && serverTimeStamp != null) {
                    // Each known key is copied only when it is present, under a separate
                    // preference key, with its value converted to text via toString.
                    if (data.data.containsKey(IAB_TC_STRING_KEY.value)) {
                        SubjectSync.storage?.let { it.putString(it.preferences, IAB_TC_STRING.value, data.data[IAB_TC_STRING_KEY.value].toString()) }
                    }
                    if (data.data.containsKey(LR_TC_STRING_KEY.value)) {
                        SubjectSync.storage?.let { it.putString(it.preferences, LR_TC_STRING.value, data.data[LR_TC_STRING_KEY.value].toString()) }
                    }
                    if (data.data.containsKey(IABTCF_ADDTLCONSENT_KEY.value)) {
                        SubjectSync.storage?.let { it.putString(it.preferences, IABTCF_ADDTLCONSENT.value, data.data[IABTCF_ADDTLCONSENT_KEY.value].toString()) }
                    }
                    if (data.data.containsKey(LIVE_RAMP_TCF_CONFIG_VERSION_KEY.value)) {
                        // The config version is saved as an Int parsed from the value's text, so a
                        // non-numeric value throws NumberFormatException here, before the sync
                        // time is recorded.
                        SubjectSync.storage?.let { it.preferences.edit().putInt(LIVE_RAMP_TCF_CONFIG_VERSION.value, data.data[LIVE_RAMP_TCF_CONFIG_VERSION_KEY.value].toString().toInt()).apply() }
                    }
                    // Without a store the sync time cannot be saved, which counts as a failed sync
                    val store = SubjectSync.storage
                    if (store != null) {
                        // apply makes the new value visible in memory at once, while the write to
                        // disk happens in the background.
                        store.preferences.edit().putLong(LAST_SYNC_TIME.value, serverTimeStamp).apply()
                    } else {
                        syncStatus = false
                    }
                } else {
                    syncStatus = false
                }
                if (syncStatus) {
                    // The identifying field is removed from the returned map, so the caller does
                    // not receive it; this changes the data object in place.
                    data?.dataMap?.remove(key = request.identifyingField)
                    callback.onResult(data, status, e)
                    SubjectDataLogger.info(this,"PrivacyManager data is synced successfully...")
                } else {
                    callback.onResult(null, FAILURE, NO_DATA)
                    SubjectDataLogger.error(this,"PLSubject data syncing failed with error: ${NO_DATA.message}")
                }
            } else {
                // For statuses other than UPDATE_LOCALLY nothing is stored locally; only the
                // identifying field is removed before forwarding.
                data?.dataMap?.remove(key = request.identifyingField)
                callback.onResult(data, status, e)
                SubjectDataLogger.info(this,"PrivacyManager data is synced successfully...")
            }
        }
    }
}
