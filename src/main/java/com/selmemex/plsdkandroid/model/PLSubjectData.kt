/*
 * Maps the server's data and meta_data JSON fields, both null when absent.
 */
package com.selmemex.plsdkandroid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The subject data the preference-link server holds for a user: the stored values and their
 * meta data (the time of the last change).
 */
@Serializable
data class PLSubjectData(
    @SerialName("data")
    val dataMap: MutableMap<String, JsonElement>? = null,
    @SerialName("meta_data")
    val metaData: MetaData? = null
) {
    /**
     * Gives an empty map when the server sent no data, so callers need no null check.
     */
    val data: Map<String, JsonElement>
        get() = dataMap ?: emptyMap()
}
