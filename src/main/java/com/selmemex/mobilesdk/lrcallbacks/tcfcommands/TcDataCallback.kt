/*
 * Receives nullable TCData plus a flag telling whether the command succeeded.
 */
package com.selmemex.mobilesdk.lrcallbacks.tcfcommands

import com.selmemex.mobilesdk.model.tcfcommands.TCData

/**
 * The callback of __tcfapi getTCData and addEventListener.
 */
fun interface TcDataCallback {
    operator fun invoke(tcData: TCData?, success: Boolean)
}
