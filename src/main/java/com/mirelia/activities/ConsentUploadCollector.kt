/*
 * Flow collector that forces a consent upload on every emitted value, whether that value is true
 * or false.
 */
package com.mirelia.activities

import kotlinx.coroutines.flow.FlowCollector

internal class ConsentUploadCollector(private val activity: MainActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        activity.dataLakeManager.forceConsentUpload()
    }

}
