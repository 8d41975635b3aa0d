/*
 * Serializable payload of a DauLog record. Every field except consentString and timestamp may be
 * null, and configVersion is held as a String.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class DauData(
    val auditId: String?,
    val deviceType: String?,
    val configVersion: String?,
    val osFamily: String?,
    val eventName: String?,
    val appId: String?,
    val consentString: String,
    val customConsentString: String?,
    val libraryVersion: String?,
    val timestamp: Long
)
