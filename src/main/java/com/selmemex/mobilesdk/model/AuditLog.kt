/*
 * Serializable audit log entry pairing a partition key with its data, serialized under the names
 * PartitionKey and Data.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuditLog (
    @SerialName("PartitionKey")
    var partitionKey: String,
    @SerialName("Data")
    var data: LogData
    )
