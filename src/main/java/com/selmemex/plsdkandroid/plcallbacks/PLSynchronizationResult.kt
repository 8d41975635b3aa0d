/*
 * Receives a sync's outcome: the server's subject data if any, the status, and an error if any.
 */
package com.selmemex.plsdkandroid.plcallbacks

import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLError
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus

interface PLSynchronizationResult {
    fun onResult(data: PLSubjectData?, status: PLSynchronizationStatus, error: PLError?)
}
