/*
 * The operator invoke lets callers call an implementation as callback(success, error).
 */
package com.selmemex.plsdkandroid.plcallbacks

interface PLCompletionHandlerCallback {
    operator fun invoke(success: Boolean, error: Error?)
}
