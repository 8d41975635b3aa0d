/*
 * Keeps TC data callbacks in an in-memory map under increasing ids. Adding a listener answers it
 * at once, notifyListeners answers every listener again in the order they were added, and removal
 * reports its outcome to the given callback. Each answer rebuilds the storage and repository from
 * the context and asks TCDataHandler for fresh TC data.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import app.consent.ConsentManager2
import app.consent2.logSevere
import com.selmemex.mobilesdk.lrcallbacks.tcfcommands.TcDataCallback
import consent.PrivacyRepository
import consent2.ConsentStorage

/**
 * The __tcfapi event listeners: each added listener is answered at once with the TC data and its
 * listener id, and again each time the consent changes.
 */
class EventStatusListenerCommandHandler {

    /**
     * The insertion order of LinkedHashMap sets the order in which notifyListeners answers.
     */
    private val listeners = LinkedHashMap<Int, TcDataCallback>()
    /**
     * Ids start at 1 and are not reused after a removal.
     */
    private var nextListenerId = 1

    suspend fun addListener(version: Int, callback: Any?, context: Context?) {
        // A callback of any other type is logged and dropped, and no id is used up.
        if (callback !is TcDataCallback) {
            logSevere(this, "__tcfapi: addEventListener unexpected callback type.")
            return
        }
        val listenerId = nextListenerId++
        listeners[listenerId] = callback
        answer(listenerId, callback, context)
    }

    fun removeListener(version: Int, callback: Any?, listenerId: Any?) {
        // removed is true only when listenerId is an Int that was registered. The callback then
        // gets null TC data along with that flag.
        val removed = (listenerId as? Int)?.let { listeners.remove(it) } != null
        (callback as? TcDataCallback)?.invoke(null, removed)
    }

    suspend fun notifyListeners(context: Context?) {
        // toList takes a snapshot, so a callback that adds or removes listeners while it is
        // answered does not break the loop.
        listeners.toList().forEach { (id, callback) -> answer(id, callback, context) }
    }

    private suspend fun answer(listenerId: Int, callback: TcDataCallback, context: Context?) {
        // With a null context, both storage and repository are null and getTcData receives nulls.
        val storage = context?.let {
            ConsentStorage(
                androidx.preference.PreferenceManager.getDefaultSharedPreferences(it.applicationContext),
                it.applicationContext.getSharedPreferences("com.selmemex.mobilesdk.preferences", Context.MODE_PRIVATE)
            )
        }
        val repository = context?.let { PrivacyRepository(it.applicationContext) }
        val tcData = TCDataHandler().getTcData(repository, storage)
        // The listener id goes onto a copy, so each listener sees its own id. The success flag is
        // true only when TC data came back.
        callback(tcData?.copy(listenerId = listenerId), tcData != null)
    }
}
