/*
 * Holds one serializable record carrying an API key, an optional timestamp, an identifying field
 * and value, and a map of JSON values.
 */
package com.selmemex.plsdkandroid.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class PLSynchronizationSubjectData(
    val apiKey: String,
    val timestamp: Long?,
    var identifyingField: String?,
    @Contextual val identifyingValue: Any,
    var data: Map<String, JsonElement>
)
