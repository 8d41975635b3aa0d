/*
 * Converts the consent data object to JSON text and back, with null mapping to null in both
 * directions.
 */
package consent

import com.selmemex.mobilesdk.model.TCStringDataRequest
import kotlinx.serialization.json.Json

/**
 * Room column converter of the log_data table: the decoded consent data as JSON text.
 */
class ConfigHolder {
    fun consentDataToString(consentData: TCStringDataRequest?): String? =
        consentData?.let { Json.encodeToString(TCStringDataRequest.serializer(), it) }

    fun stringToConsentData(json: String?): TCStringDataRequest? =
        json?.let { Json { ignoreUnknownKeys = true }.decodeFromString(TCStringDataRequest.serializer(), it) }
}
