/*
 * Contract for a speech player: set it up once with listeners, then speak, stop, cancel and
 * destroy; serviceName identifies the implementation.
 */
package com.valtalia.enews.readoutloud

import android.content.Context
import java.util.Locale

interface ITTSPlayer {
    val serviceName: String
    fun setup(
        context: Context,
        playerListener: IPlayerListener,
        setupListener: ISetupListener? = null
    )
    suspend fun speak(issueId: String, contentToSpeak: String, contentId: String, locale: Locale?=null)
    fun stop()
    fun onDestroy()
    fun cancelAllExcept(contentId: String)
}
