/*
 * Declares storage for per-resource access entitlements and the Piano ID token. Access data is
 * written by suspend functions and observed as a flow, while the token is read and written
 * synchronously.
 */
package com.selvivex.pianoabohublibandroid.local

import com.selvivex.pianoabohublibandroid.model.piano.Access

import io.piano.android.id.models.PianoIdToken

import kotlinx.coroutines.flow.Flow

interface PreferenceStorage {

    suspend fun saveAccesses(accesses: Map<String, Access>)

    val accesses: Flow<Map<String, Access>>

    suspend fun saveAccess(
        resourceId: String,
        access: Access,
    )

    suspend fun clearAllAccess()

    @Deprecated("use the accesses flow instead")
    suspend fun hasAccess(resourceId: String): Boolean

    fun hasSuccessfullyRequestedAccess(resourceId: String): Boolean

    /**
     * The interceptor reads this before each authorized request and overwrites it after a
     * successful refresh.
     */
    var pianoIdToken: PianoIdToken?

    val accessToken: String

    suspend fun clear()
}
