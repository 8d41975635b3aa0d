package com.selmemex.mobilesdk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.consent.ConsentManager2

class LRBackgroundObserver : LifecycleObserver {

    /** Null until the first lifecycle change is seen. */
    var isAppInForeground: Boolean? = null
        private set

    /** Whether an activity of the app has been started. */
    var isActivitySet: Boolean = false
        private set

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        isAppInForeground = true
        isActivitySet = true
        val manager = ConsentManager2.instance

        // Skips the refresh until setup has finished, and while a sync is running, so
        // foregrounding never starts a second overlapping update.
        if (manager.getInitialized() && !manager.getSyncing())
        {
            manager.updateDataSilently()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        isAppInForeground = false

    }

}
