/*
 * Builds one audit entry when the object is constructed and then sends it, storing it locally if
 * sending fails. The entry is either the supplied log data or a record assembled from stored
 * consent strings, configuration and the vendor list, wrapped with a random UUID. When no log data
 * is given, construction also writes evaluated consent preferences back to storage. uploadLog
 * posts the same entry each time it is called, and a non-success response or any exception routes
 * it to saveLogToDatabase, which passes only the inner data to the repository.
 */
package app.audit

import android.os.Build
import com.selmemex.mobilesdk.model.AuditLog
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.mobilesdk.model.LogData
import com.selmemex.mobilesdk.model.TCStringDataRequest
import com.selmemex.mobilesdk.model.VendorList
import app.consent.ConfigurationFetcher
import consent.PrivacyRepository
import network.LrClient
import consent2.ConsentStorage
import consent.tcstring.TcStringData
import consent.tcstring.TcStringDecoder
import time.Clock
import app.consent2.ConsentMapper
import app.consent2.logFine
import app.consent2.logSevere
import java.util.UUID

/**
 * Responsible for building an audit log entry and uploading it to the server.
 * If the upload fails, the log is saved to the local database.
 */

class AuditLogUploader(
    private val logData: LogData?,
    private val sharedPreferences: ConsentStorage?,
    private val configuration: ConfigurationFetcher?,
    private val databaseManager: PrivacyRepository?,
    private val vendorList: VendorList?,
    private val eventOrigin: EventOrigin?
)  {

    /**
     * Built eagerly during construction, so the UUID, and any assembled timestamp, are fixed once
     * per instance and repeated uploads from one instance send the same id.
     */
    private val auditLog = buildAuditLog()

    private fun buildAuditLog(): AuditLog {

        // Without supplied log data, a fresh entry is assembled from the stored consent state
        val data = logData
            ?: run {

                // Missing storage or missing values fall back to empty strings and configVersion 0
                // rather than failing, so an entry can still be built with no stored consent at
                // all.
                val publisherAuditId = sharedPreferences?.auditId ?: ""
                val deviceName = Build.MODEL
                val configVersion = configuration?.configuration?.configurationVersion ?: 0
                val tcString = sharedPreferences?.tcString ?: ""
                val selmeMexTcString = sharedPreferences?.sdkTcString ?: ""
                // Decoding is skipped for an empty TC string, leaving tcStringData null, which
                // toTcStringRequest then turns into a null request field.
                val tcStringData = if (tcString.isNotEmpty()) {
                    TcStringDecoder().decode(tcString)
                } else {
                    null
                }
                val appId = configuration?.configuration?.appId ?: ""
                val gdprApplies = sharedPreferences?.gdprApplies

                val consentEvent = ConsentEvaluator.evaluateConsent(
                    tcString,
                    selmeMexTcString,
                    vendorList,
                    configuration,
                    gdprApplies,
                    false
                )

                ConsentEvaluator.applyConsentPreferences(consentEvent, sharedPreferences)

                val timestamp = Clock.currentDate().time
                val tcStringRequest = toTcStringRequest(tcStringData)
                // With a null eventOrigin, Kotlin's nullable toString yields the text "null"
                // rather than throwing.
                val eventOriginStr = eventOrigin.toString()

                LogData(
                    publisherAuditId,
                    deviceName,
                    tcStringRequest,
                    configVersion,
                    "Android",
                    tcString,
                    selmeMexTcString,
                    "1.1.14",
                    eventOriginStr,
                    appId,
                    consentEvent.toString(),
                    timestamp
                )
            }

        return AuditLog(UUID.randomUUID().toString(), data)
    }

    /**
     * Uploads the log to the server using the provided [LrClient].
     * If the upload fails, the log is persisted locally via [saveLogToDatabase].
     */
    suspend fun uploadLog(lrClient: LrClient) {
        try {
            val response = lrClient.auditLogApi().postAuditLog(auditLog)
            val responseMessage = response.message()
            val responseCode = response.code()
            // The message and code are only used on failure; for example, a response with code 500
            // is saved with the text "message: <message>, error code: 500".
            val errorMessage = "message: $responseMessage, error code: $responseCode"

            if (response.isSuccessful) {
                logFine(this,"Log upload success. Log data: $auditLog")
                logFine(this,"Log upload success. Response data: $response")
            } else {
                saveLogToDatabase(errorMessage)
            }
        } catch (e: Exception) {
            // A null exception message becomes the text "null" here, so the saved error text is
            // never absent.
            val errorMessage = e.message.toString()
            saveLogToDatabase(errorMessage)
        }
    }



    /**
     * Null in gives null out, so ConsentMapper is only called for a successfully decoded TC
     * string.
     */
    private fun toTcStringRequest(tcStringData: TcStringData?): TCStringDataRequest? =
        tcStringData?.let {
            ConsentMapper.toTCStringDataRequest(it)
        }


    private suspend fun saveLogToDatabase(errorMessage: String) {
        logSevere(this,"Log upload fail. Log data: $auditLog, saving log to database")
        logSevere(this,"Log upload fail. Response data: $errorMessage, saving log to database")
        // Without a repository the failed entry is only logged and not kept anywhere.
        databaseManager?.insertLog(auditLog.data)
    }

}
