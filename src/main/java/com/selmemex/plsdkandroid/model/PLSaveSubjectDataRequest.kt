/*
 * Holds the values for a save; data and timeStamp are read-only aliases that return the very
 * dataMap and lastSyncTime given.
 */
package com.selmemex.plsdkandroid.model

import kotlinx.serialization.json.JsonElement

/**
 * The values to store on the preference-link server for the user.
 */
data class PLSaveSubjectDataRequest(
    val dataMap: Map<String, JsonElement>,
    val apiKey: String,
    val identifyingField: String,
    val lastSyncTime: Long?
) {
    val data: Map<String, JsonElement>
        get() = dataMap

    val timeStamp: Long?
        get() = lastSyncTime
}
