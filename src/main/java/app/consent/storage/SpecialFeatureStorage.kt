/*
 * Declares suspending operations to save, clear and read lists of SpecialFeature entries.
 */
package app.consent.storage

import com.selmemex.mobilesdk.model.SpecialFeature

interface SpecialFeatureStorage {

    suspend fun saveSpecialFeatures(specialFeatures: List<SpecialFeature>)

    suspend fun clearSpecialFeatures()

    suspend fun getSpecialFeatures(): List<SpecialFeature>
}
