/*
 * Reports an outcome as a success flag and an optional Error.
 */
package com.selmemex.mobilesdk.lrcallbacks

import com.selmemex.mobilesdk.Error

fun interface LRCompletionHandlerCallback {
    operator fun invoke(success: Boolean, error: Error?)
}
