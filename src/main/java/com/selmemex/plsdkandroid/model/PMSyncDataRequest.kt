package com.selmemex.plsdkandroid.model

/**
 * A sync of the privacy manager's consent data with the preference link.
 */
data class PMSyncDataRequest(
    val apiKey: String,
    val identifyingField: String,
    val identifyingValue: Any,
    val additionalData: HashMap<String, Any?>?
)
