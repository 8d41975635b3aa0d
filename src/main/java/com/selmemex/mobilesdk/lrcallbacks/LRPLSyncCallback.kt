/*
 * Callback with optional subject data, a synchronization status and an optional error, callable
 * like a function via invoke.
 */
package com.selmemex.mobilesdk.lrcallbacks

import com.selmemex.mobilesdk.Error
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus

interface LRPLSyncCallback {
    operator fun invoke(data: PLSubjectData?, status: PLSynchronizationStatus, error: Error?)
}
