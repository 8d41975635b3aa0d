package com.selmemex.mobilesdk.model.preflink

/**
 * The user's identifying value for the preference link and the extra data sent with a sync.
 */
data class LRPreferenceLinkConfig(
    var identifyingValue: Any? = null,
    var additionalData: HashMap<String, Any?>? = null
)
