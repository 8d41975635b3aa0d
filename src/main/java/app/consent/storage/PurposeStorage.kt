/*
 * Declares suspending operations to save, clear and read Purpose lists.
 */
package app.consent.storage

import com.selmemex.mobilesdk.model.Purpose

interface PurposeStorage {

    suspend fun savePurposes(purpose: List<Purpose>)

    suspend fun clearPurposes()

    suspend fun getPurposes(): List<Purpose>
}
