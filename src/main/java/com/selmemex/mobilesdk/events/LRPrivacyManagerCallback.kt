/*
 * Events and errors arrive through separate methods, one value per call.
 */
package com.selmemex.mobilesdk.events

import com.selmemex.mobilesdk.Error

/**
 * The host app's listener for the SDK's events and errors.
 */
interface LRPrivacyManagerCallback {
    fun onEventOccurred(event: LREvent)
    fun onErrorOccurred(error: Error)
}
