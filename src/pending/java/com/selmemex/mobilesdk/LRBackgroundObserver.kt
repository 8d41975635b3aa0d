package com.selmemex.mobilesdk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.consent.ConsentManager2

class LRBackgroundObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        val manager = ConsentManager2.instance

        // Skips the refresh until setup has finished, and while a sync is running, so
        // foregrounding never starts a second overlapping update.
        if (manager.isInitialized() && !manager.isSyncing())
        {
            manager.updateDataSilently()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {

    }

}
