package app.subjectdata

import app.subjectdata.logging.SubjectDataLogger
import com.selmemex.plsdkandroid.model.PLSaveSubjectDataRequest
import com.selmemex.plsdkandroid.plcallbacks.PLSubjectDataCallback
import com.selmemex.plsdkandroid.util.PLError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Job runner for saving subject data on the server.
 */
class SaveSubjectDataJob(
    private val request: PLSaveSubjectDataRequest,
    private val callback: PLSubjectDataCallback
) {

    /**
     * Runs the job and triggers the corresponding callback method according to the subject data result.
     * @param scope a logging scope to log the result.
     */
    suspend fun run(scope: CoroutineScope) {
        // Fetch the result on the IO dispatcher; null when there is no sync service instance.
        val result = withContext(Dispatchers.IO) {
            // A missing sync service gives a null result here, which the check below sends to the
            // failure callback with the fallback error.
            SubjectDataSdk.syncService?.saveSubjectData(request)
        }

        // Success depends only on subjectData; an error carried alongside non-null data is
        // ignored.
        if (result?.subjectData != null) {
            // This runs on the caller's dispatcher, not IO, because withContext has already
            // returned.
            callback.subjectDataSuccess(result.subjectData)
            SubjectDataLogger.info(scope, "PLSubject data is saved successfully...")
        } else {
            // If there is no result or it carries no error then set general error value.
            val generalError = result?.error ?: PLError.UPDATE_ON_SERVER_ERROR
            callback.subjectDataFail(generalError)
            // This logs the raw result error, so it prints null whenever the fallback error was
            // sent instead.
            SubjectDataLogger.error(scope, "PLSubject data updating failed with error: ${result?.error}")
        }
    }
}
