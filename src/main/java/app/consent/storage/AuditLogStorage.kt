/*
 * Declares suspending operations to insert, list and delete LogData audit entries.
 */
package app.consent.storage

import com.selmemex.mobilesdk.model.LogData

interface AuditLogStorage {

    suspend fun insertAuditLog(auditLog: LogData) : Long

    suspend fun getAuditLogs() : List<LogData>

    suspend fun deleteAuditLog(auditLog: LogData)
}
