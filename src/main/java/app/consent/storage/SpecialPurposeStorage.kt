/*
 * Declares suspending operations to save, clear and read lists of SpecialPurpose entries.
 */
package app.consent.storage

import com.selmemex.mobilesdk.model.SpecialPurpose

interface SpecialPurposeStorage {

    suspend fun saveSpecialPurposes(specialPurpose: List<SpecialPurpose>)

    suspend fun clearSpecialPurposes()

    suspend fun getSpecialPurposes(): List<SpecialPurpose>
}
