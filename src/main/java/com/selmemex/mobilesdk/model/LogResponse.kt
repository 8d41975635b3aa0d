/*
 * Decodes a log reply, mapping JSON keys SequenceNumber and ShardId to nullable strings.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogResponse(
    @SerialName("SequenceNumber")
    val sequenceNumber: String?,
    @SerialName("ShardId")
    val shardId: String?
)
