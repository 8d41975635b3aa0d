/*
 * Builds a ping answer from the stored GDPR flag and CMP id, plus ConsentManager2's
 * initialization, status and UI status, and passes it to the caller's callback. A callback of the
 * wrong type is logged and ignored.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import androidx.preference.PreferenceManager
import app.consent.ConsentManager2
import app.consent2.ConsentConstants
import app.consent2.logSevere
import consent2.ConsentStorage

/**
 * Answers __tcfapi ping with the CMP's state.
 */
class PingReturnHandler {

    /**
     * apiVersion and tcfPolicyVersion are fixed values; cmpStatus and displayStatus are
     * lowercased.
     */
    data class PingReturn(
        val gdprApplies: Boolean?,
        val cmpLoaded: Boolean,
        val cmpStatus: String,
        val displayStatus: String?,
        val apiVersion: String,
        val cmpVersion: Int?,
        val cmpId: Int?,
        val tcfPolicyVersion: Int
    )

    fun interface Callback {
        operator fun invoke(pingReturn: PingReturn)
    }

    fun executeCommand(callback: Any?, context: Context?) {
        // Any object that is not a Callback ends the command after a log, and nothing is answered.
        if (callback !is Callback) {
            logSevere(this, "__tcfapi: ping unexpected callback type.")
            return
        }
        // Storage exists only when there is a context; without one, gdprApplies and cmpId come
        // back null.
        val storage = context?.let {
            ConsentStorage(
                PreferenceManager.getDefaultSharedPreferences(it.applicationContext),
                it.applicationContext.getSharedPreferences("com.selmemex.mobilesdk.preferences", Context.MODE_PRIVATE)
            )
        }
        // A stored 1 becomes true and 0 becomes false. Any other value, or no storage, leaves
        // gdprApplies null.
        val gdprApplies = when (storage?.gdprApplies) {
            1 -> true
            0 -> false
            else -> null
        }
        // Lowercasing makes "Loaded" and "LOADED" both come out as "loaded".
        val status = ConsentManager2.getStatus().lowercase()
        callback(
            PingReturn(
                gdprApplies = gdprApplies,
                cmpLoaded = ConsentManager2.getInitialized(),
                cmpStatus = status,
                displayStatus = ConsentManager2.getUiStatus()?.lowercase(),
                apiVersion = "2.0",
                cmpVersion = ConsentConstants.instance.sdkPatchVersion,
                cmpId = storage?.cmpSdkId,
                tcfPolicyVersion = 2
            )
        )
    }
}
