/*
 * Delivers a loaded Configuration or an Error; either argument may be null.
 */
package com.selmemex.mobilesdk.lrcallbacks

import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.model.configuration.Configuration

fun interface LRConfigurationCallback {
    operator fun invoke(configuration: Configuration?, error: Error?)
}
