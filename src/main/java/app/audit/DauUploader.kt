/*
 * Builds one daily-active-user audit record when the uploader is constructed, from stored consent
 * strings, configuration values, the device model and a consent evaluation. It then posts that
 * record through the client's API. On a successful response it logs, dispatches a sent event and
 * may store the current day. Failures and exceptions are only logged and never reach the caller.
 */
package app.audit

import android.os.Build
import app.consent.ConfigurationFetcher
import app.consent.ConsentManager2
import consent2.ConsentStorage
import app.consent2.logFine
import app.consent2.logSevere
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.model.DauData
import com.selmemex.mobilesdk.model.DauLog
import com.selmemex.mobilesdk.model.VendorList
import consent.PrivacyRepository
import network.LrClient
import time.Clock
import java.util.Calendar
import java.util.UUID

class DauUploader(
    private val preferences: ConsentStorage?,
    private val configuration: ConfigurationFetcher?,
    private val storage: PrivacyRepository?,
    private val vendorList: VendorList?
) {
    /**
     * Built once by the initializer, so every upload from the same instance posts the same record,
     * with the same random ID and timestamp.
     */
    private val dauLog: DauLog = buildLog()

    private fun buildLog(): DauLog {
        // Missing storage or configuration values fall back to empty strings, so the record always
        // gets non-null text.
        val selmeMexId = preferences?.auditId ?: ""
        val deviceModel = Build.MODEL
        val configId = configuration?.configuration?.configurationVersion?.toString() ?: ""
        val appId = configuration?.configuration?.appId ?: ""
        val tcString = preferences?.tcString ?: ""
        val selmeMexTcString = preferences?.sdkTcString ?: ""
        // Stays nullable and is passed to the evaluator unchanged.
        val gdprAppliesValue = preferences?.gdprApplies

        // The result is stored in the record only as its toString text.
        val eventData = ConsentEvaluator.evaluateConsent(
            tcString,
            selmeMexTcString,
            vendorList,
            configuration,
            gdprAppliesValue,
            true
        )
        val auditData = DauData(
            selmeMexId,
            deviceModel,
            configId,
            "Android",
            eventData.toString(),
            appId,
            tcString,
            selmeMexTcString,
            "1.1.14",
            Clock.now().time,
        )
        return DauLog(UUID.randomUUID().toString(), auditData)
    }

    /**
     * The day is written to this parameter's storage, not to the constructor's.
     */
    suspend fun upload(client: LrClient, preferences: ConsentStorage?) {
        try {
            client.api().postDauLog(dauLog).let { res ->
                if (res.isSuccessful) {
                    logFine(this, "DAU log upload success. Log data: ${dauLog.data}")
                    logFine(this, "DAU log upload success. Response data: $res")
                    ConsentManager2.instance.dispatchEvent(LREvent.DAU_LOG_SENT)
                    // The day is stored only when the logged consent string is non-empty.
                    if(dauLog.data.consentString.length > 0) {
                        preferences?.setDailyActiveUsers(
                            Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                    }
                } else {
                    logSevere(this, "DAU log upload fail. Log data: $dauLog")
                    logSevere(this, "DAU log upload fail. Status code: ${res.code()}")
                }
            }
        } catch (e: Exception) {
            logSevere(this, "DAU log upload fail. Log data: $dauLog")
            logSevere(this, "DAU log upload fail. Response data: ${e.message}")
        }
    }
}
