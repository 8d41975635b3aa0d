package com.mirelia.fragment

import com.mirelia.R
import com.mirelia.activities.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus

/**
 * Base of the app's content fragments: receives the event bus's events while started, and asks
 * the hosting activity for the connection check.
 */
@AndroidEntryPoint
open class BaseFragment : Hilt_BaseFragment() {
    val bus: EventBus = EventBus.getDefault()

    override fun onStart() {
        super.onStart()
        bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    fun checkInternetConnection(reason: Int): Boolean {
        return (requireActivity() as BaseActivity).checkInternetConnection(reason)
    }

    fun checkInternetConnectionForReload(): Boolean {
        return checkInternetConnection(R.string.no_internet_message_reload)
    }
}
