/*
 * Serializable request identifying a subject by field name and value; identifyingValue is typed
 * Any, so it needs a registered contextual serializer.
 */
package com.selmemex.plsdkandroid.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PLGetSubjectDataRequest(
    val apiKey: String,
    val identifyingField: String,
    @Contextual val identifyingValue: Any,
    val timestamp: Long? = null
)
