/*
 * Keeps one optional timestamp in the private "beacon" preferences, read and written under the
 * same key; setting null removes the entry.
 */
package com.mirelia.core.util

import android.content.Context

class BeaconPrefRepo(private val context: Context) {

    /**
     * A stored 0 reads back as null, the same as a missing entry.
     */
    var lastBeaconSeenTimestamp: Long?
        get() = context.getSharedPreferences("beacon", Context.MODE_PRIVATE).getLong("timestamp", 0L).nullIfZero()
        set(value){
            if(value == null)
                context.getSharedPreferences("beacon", Context.MODE_PRIVATE).edit().remove(KEY_TIMESTAMP).commit()
            else
                context.getSharedPreferences("beacon", Context.MODE_PRIVATE).edit().putLong(KEY_TIMESTAMP, value).commit()
        }

    private fun Long?.nullIfZero() = if(this == null || this == 0L) null else this

    companion object {
        private const val KEY_TIMESTAMP = "timestamp"
    }
}
