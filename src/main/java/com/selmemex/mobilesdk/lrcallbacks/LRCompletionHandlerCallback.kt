package com.selmemex.mobilesdk.lrcallbacks

import com.selmemex.mobilesdk.Error

interface LRCompletionHandlerCallback {
    operator fun invoke(success: Boolean, error: Error?)
}
