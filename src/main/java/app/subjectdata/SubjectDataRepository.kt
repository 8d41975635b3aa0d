/*
 * Wraps the subject-data HTTP service so callers get a SubjectDataResult instead of a Retrofit
 * Response or an exception. Both calls send the request's API key in the ApiKey header. A 2xx
 * status yields the body with no error, any other status is logged and turned into a PLError by
 * mapErrorCode, and any thrown exception becomes UNKNOWN_ERROR.
 */
package app.subjectdata

import app.subjectdata.network.RetrofitClient
import app.result.SubjectDataResult
import app.consent3.HttpStatus
import app.subjectdata.logging.SubjectDataLogger
import com.selmemex.plsdkandroid.model.PLGetSubjectDataRequest
import com.selmemex.plsdkandroid.model.PLSaveSubjectDataRequest
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLError
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import retrofit2.Response

@ExperimentalSerializationApi
class SubjectDataRepository(
    val retrofitClient: RetrofitClient,
) {
    /**
     * Network, parsing and other exceptions all end in UNKNOWN_ERROR; a success status whose body
     * is null yields a result with neither data nor error.
     */
    suspend fun getSubjectData(request: PLGetSubjectDataRequest): SubjectDataResult {
        try {
            val response = retrofitClient.subjectDataService.getSubjectData(
                headers = mutableMapOf(HEADER_API_KEY to request.apiKey),
                identifyingValue = request.identifyingValue,
            )

            return if (response.isSuccessful) {
                SubjectDataLogger.debug(this, "Got subjectData response for GET: $response")
                SubjectDataResult(response.body(), null)
            } else {
                SubjectDataLogger.debug(this, "Got subjectData response for GET: ${extractErrorMessage(response)}")
                SubjectDataResult(null, mapErrorCode(response.code()))
            }
        } catch (exception: Exception) {
            return SubjectDataResult(null, PLError.UNKNOWN_ERROR)
        }
    }

    // Adds the identifying field and timestamp directly into the request's own data map
    fun buildSaveData(request: PLSaveSubjectDataRequest): MutableMap<String, JsonElement> {
        // The cast only changes the static type, so put throws if the caller supplied a read-only
        // map; inside saveSubjectData that is caught as UNKNOWN_ERROR.
        return (request.data as MutableMap<String, JsonElement>).apply {
            // parseToJsonElement expects JSON text, so identifyingField must already be a JSON
            // literal, such as a quoted string or a number; malformed text throws.
            this["identifying_field"] = Json.parseToJsonElement(request.identifyingField)
            // The timestamp's string form is parsed the same way, so a value of 42 becomes the
            // JSON number 42.
            this["timestamp"] = Json.parseToJsonElement(request.timeStamp.toString())
        }
    }

    suspend fun saveSubjectData(request: PLSaveSubjectDataRequest): SubjectDataResult {
        try {
            val response = retrofitClient.subjectDataService.postSubjectData(
                headers = mutableMapOf(HEADER_API_KEY to request.apiKey),
                data = buildSaveData(request),
            )

            return if (response.isSuccessful) {
                SubjectDataLogger.debug(this, "Got subjectData response for POST: $response")
                SubjectDataResult(response.body(), null)
            } else {
                // Calling buildSaveData again writes the same two keys into the same map, so the
                // logged body matches what was sent.
                SubjectDataLogger.debug(this, "Got subjectData error for POST request: ${buildSaveData(request)}")
                SubjectDataLogger.error(this, "Got subjectData error for POST: ${extractErrorMessage(response)}")
                SubjectDataResult(null, mapErrorCode(response.code()))
            }
        } catch (exception: Exception) {
            return SubjectDataResult(null, PLError.UNKNOWN_ERROR)
        }
    }

    /**
     * Checks the status against four HttpStatus constants; a code equal to none of them maps to
     * GENERAL_ERROR.
     */
    fun mapErrorCode(code: Int): PLError {
        return when (code) {
            HttpStatus.StatusCode.FORBIDDEN.value -> PLError.FORBIDDEN_ERROR
            HttpStatus.StatusCode.NOT_FOUND.value -> PLError.NOT_FOUND_ERROR
            HttpStatus.StatusCode.NO_INTERNET.value -> PLError.NO_INTERNET_ERROR
            HttpStatus.StatusCode.BAD_REQUEST.value -> PLError.BAD_REQUEST_ERROR
            else -> PLError.GENERAL_ERROR
        }
    }

    // Strips the JSON wrapper around the server's error message
    fun extractErrorMessage(response: Response<PLSubjectData>): String {
        return try {
            // With no error body, the safe call yields null and toString gives the text "null",
            // which passes through unchanged; a string form like [text={"message":"Denied"}] is
            // reduced to Denied. Any exception gives an empty string.
            response.errorBody()
                ?.source()
                .toString()
                .replace("[text={\"message\":\"", "")
                .replace("\"}]", "")
        } catch (exception: Exception) {
            ""
        }
    }

    companion object {
        private const val HEADER_API_KEY = "ApiKey"
    }
}
