/*
 * Compares a locally held timestamp for a subject's data with the server's timestamp and reports
 * which side should be updated. When the local copy is newer, or when the fetch fails with a
 * bad-request error, it pushes the local data to the server itself. sync checks its input
 * synchronously, then launches a coroutine on the main dispatcher and fetches on the IO
 * dispatcher. It delivers each outcome through the caller's PLSynchronizationResult. The shared
 * fields syncService and storage must be set before syncing; with a null syncService the fetch
 * yields null, and the caller gets FAILURE with a null error.
 */
package app.subjectdata

import app.subjectdata.logging.SubjectDataLogger
import app.subjectdata.storage.PreferenceStore
import com.selmemex.plsdkandroid.model.PLGetSubjectDataRequest
import com.selmemex.plsdkandroid.model.PLSaveSubjectDataRequest
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.model.PLSynchronizationSubjectData
import com.selmemex.plsdkandroid.plcallbacks.PLSynchronizationResult
import com.selmemex.plsdkandroid.util.PLError
import com.selmemex.plsdkandroid.util.PLError.BAD_REQUEST_ERROR
import com.selmemex.plsdkandroid.util.PLError.IDENTIFYING_FIELD_NOT_FOUND
import com.selmemex.plsdkandroid.util.PLError.NO_DATA
import com.selmemex.plsdkandroid.util.PLError.TIMESTAMP_NOT_FOUND
import com.selmemex.plsdkandroid.util.PLError.UNKNOWN_SYNC_STATUS_ERROR
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus.FAILURE
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus.NOTHING_CHANGED
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus.UPDATE_LOCALLY
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus.UPDATE_ON_SERVER
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
object SubjectSync {
    /**
     * Every remote call goes through a safe call, so an unset repository produces null responses
     * rather than throwing.
     */
    internal var syncService: SubjectDataRepository? = null
    /**
     * SyncResultHandler reads this to save preference values and the last sync time; nothing in
     * this object uses it.
     */
    var storage: PreferenceStore? = null

    /**
     * Input without a timestamp or an identifying pair is rejected before any network work: the
     * caller gets FAILURE with a specific error and sync returns at once, so the callback fires
     * exactly once.
     */
    @ExperimentalSerializationApi
    fun sync(requestData: PLSynchronizationSubjectData, plSynchronizationResult: PLSynchronizationResult) {
        if (requestData.timestamp == null) {
            plSynchronizationResult.onResult(null, FAILURE, TIMESTAMP_NOT_FOUND)
            SubjectDataLogger.error(
                this,
                "PLSubject data syncing failed with error: ${TIMESTAMP_NOT_FOUND.message}"
            )
            return
        }
        // Both the identifying field and its value are required; saveSubjectData force-unwraps the
        // field, and on this path this check keeps that from throwing.
        if(requestData.identifyingField == null || requestData.identifyingValue == null){
            plSynchronizationResult.onResult(null, FAILURE, IDENTIFYING_FIELD_NOT_FOUND)
            SubjectDataLogger.error(
                this,
                "PLSubject data syncing failed with error: ${IDENTIFYING_FIELD_NOT_FOUND.message}"
            )
            return
        }else{
            val apiRequest = PLGetSubjectDataRequest(
                apiKey = requestData.apiKey,
                identifyingField = requestData.identifyingField ?: "",
                identifyingValue = requestData.identifyingValue ?: "",
                timestamp = requestData.timestamp
            )
            // The callback is invoked on the main dispatcher; only the repository fetch is moved
            // to IO.
            CoroutineScope(Dispatchers.Main).launch {
                val response =
                    withContext(Dispatchers.IO) {
                        syncService?.getSubjectData(request = apiRequest)
                    }
                // If the response has data but no server timestamp, the caller gets FAILURE with
                // NO_DATA, because the comparison below needs both timestamps.
                if (response?.data != null) {
                    if (response.data.metaData?.timestamp != null) {
                        val isEqual = response.data.metaData.timestamp
                        println("PL times:: Time on server: $isEqual time from shared pref: ${requestData.timestamp}")
                        println("PL times:: Time on server: ${formatTimestamp(response.data.metaData.timestamp)} time from shared pref: ${formatTimestamp(requestData.timestamp)}")
                        // A smaller local timestamp means the server is newer. With a server value
                        // of 2000, local 1000 gives UPDATE_LOCALLY, local 3000 gives
                        // UPDATE_ON_SERVER and local 2000 gives NOTHING_CHANGED. The non-null
                        // assertions rest on the timestamp check at the top of sync.
                        val dataStatus =
                            if(requestData.timestamp!! < response.data.metaData.timestamp) {
                                UPDATE_LOCALLY
                            }else if(requestData.timestamp!!> response.data.metaData.timestamp) {
                                UPDATE_ON_SERVER
                            }else NOTHING_CHANGED
                        // For UPDATE_LOCALLY and NOTHING_CHANGED, the server data is handed back
                        // as it is for the caller to apply; nothing is written here.
                        when (dataStatus) {
                            UPDATE_LOCALLY -> {
                                plSynchronizationResult.onResult(response.data, dataStatus, null)
                                SubjectDataLogger.info(this, "Sync status: UPDATE LOCALLY")
                            }
                            NOTHING_CHANGED -> {
                                plSynchronizationResult.onResult(response.data, dataStatus, null)
                                SubjectDataLogger.info(this, "Sync status: NOTHING CHANGED")
                            }
                            // The local data is newer, so it is uploaded. The wrapper logs only on
                            // success and forwards saveSubjectData's data, status and error
                            // unchanged.
                            UPDATE_ON_SERVER -> {
                                saveSubjectData(
                                    requestData,
                                    object : PLSynchronizationResult {
                                        override fun onResult(
                                            data: PLSubjectData?,
                                            status: PLSynchronizationStatus,
                                            error: PLError?
                                        ) {
                                            if (error == null) {
                                                SubjectDataLogger.info(
                                                    this,
                                                    "Sync status: UPDATE ON SERVER"
                                                )
                                            }
                                            plSynchronizationResult.onResult(data, status, error)
                                        }
                                    },
                                )
                            }
                            else -> {
                                // dataStatus only takes the three values assigned above, so this
                                // branch covers the remaining status values.
                                plSynchronizationResult.onResult(null, dataStatus, UNKNOWN_SYNC_STATUS_ERROR)
                                SubjectDataLogger.error(
                                    this,
                                    "Sync error: ${UNKNOWN_SYNC_STATUS_ERROR.message}"
                                )
                            }
                        }
                    } else {
                        plSynchronizationResult.onResult(null, FAILURE, NO_DATA)
                    }
                } else {
                    // A BAD_REQUEST_ERROR from the fetch is handled like newer local data, by
                    // uploading it. Any other error, or a null response, is reported as FAILURE
                    // with that error, which may be null.
                    if(response?.error == BAD_REQUEST_ERROR){
                        saveSubjectData(
                            requestData,
                            object : PLSynchronizationResult {
                                override fun onResult(
                                    data: PLSubjectData?,
                                    status: PLSynchronizationStatus,
                                    error: PLError?
                                ) {
                                    if (error == null) {
                                        SubjectDataLogger.info(
                                            this,
                                            "Sync status: UPDATE ON SERVER"
                                        )
                                    }
                                    plSynchronizationResult.onResult(data, status, error)
                                }
                            },

                            )
                    }else
                        plSynchronizationResult.onResult(null, FAILURE, response?.error)
                }
            }
        }

    }

    /**
     * Builds a save request from the local data map and its timestamp as the last sync time. The
     * repository is called on the caller's dispatcher; from sync that is the main-dispatcher
     * coroutine, not IO. identifyingField is force-unwrapped, so callers must have checked it for
     * null first.
     */
    @ExperimentalSerializationApi
    suspend fun saveSubjectData(
        requestData: PLSynchronizationSubjectData,
        callback: PLSynchronizationResult
    ) {
        val apiRequest = PLSaveSubjectDataRequest(
            dataMap = requestData.data,
            apiKey = requestData.apiKey,
            identifyingField = requestData.identifyingField!!,
            lastSyncTime = requestData.timestamp,
        )
        val response = syncService?.saveSubjectData(request = apiRequest)
        // On success the caller gets UPDATE_ON_SERVER with the data the server returned. A null
        // repository or a response without data gives FAILURE with the response's error, which may
        // be null.
        if (response?.data != null) {
            SubjectDataLogger.info(
                this,
                "PrivacyManager data is updated on server successfully..."
            )
            callback.onResult(response.data, UPDATE_ON_SERVER, null)
        } else {
            callback.onResult(null, FAILURE, response?.error)
            SubjectDataLogger.error(
                this,
                "PrivacyManager data updating on server failed with error: ${response?.error?.message}"
            )
        }
    }

    /**
     * Formats epoch milliseconds with the device's default time zone and locale, using a 12-hour
     * hour field. Only the debug output in sync uses it.
     */
    fun formatTimestamp(timestamp: Long): String {
        val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss")
        return sdf.format(timestamp)
    }

}
