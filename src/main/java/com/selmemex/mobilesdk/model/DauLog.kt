package com.selmemex.mobilesdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A daily-active-user record; the keys are those of AuditLog.
 */
@Serializable
data class DauLog(
    @SerialName("PartitionKey")
    var partitionKey: String,
    @SerialName("Data")
    var data: DauData
)
