/*
 * Retrofit service that sends audit-log and daily-active-user records as JSON POST bodies to two
 * record endpoints. Both return LogResponse wrapped in Response, so HTTP error codes reach the
 * caller as values rather than exceptions.
 */
package network

import com.selmemex.mobilesdk.model.AuditLog
import com.selmemex.mobilesdk.model.DauLog
import com.selmemex.mobilesdk.model.LogResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LogService {

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("tcf-mobile-audit-logs-stream-prod/records")
    suspend fun postAuditLog(
        @Body auditLogInformation: AuditLog
    ): Response<LogResponse>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("tcf-mobile-daily-active-users-prod/records")
    suspend fun postDauLog(
        @Body dauLogInformation: DauLog
    ): Response<LogResponse>
}
