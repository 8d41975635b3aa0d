/*
 * Declares suspending operations to save, clear and read Feature lists.
 */
package app.consent.storage

import com.selmemex.mobilesdk.model.Feature

interface FeatureStorage {

    suspend fun saveFeatures(feature: List<Feature>)

    suspend fun clearFeatures()

    suspend fun getFeatures(): List<Feature>
}
