/*
 * Ties the fragment's event-bus subscription to its started state and builds a connection checker
 * on demand. onStart registers with the process-wide default EventBus only when reflection over
 * the public methods, inherited ones included, finds a name beginning with onEvent; onStop
 * unregisters. checkInternetConnection builds a new AppModule and CoreBaseUtils on every call and
 * checks against the host activity.
 */
package com.mirelia.fragment

import com.mirelia.R
import com.mirelia.modules.AppModule
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus

/**
 * Base of the app's content fragments: receives the event bus's events while started (those that
 * have onEvent methods), and makes the connection check BaseActivity makes, for its own activity.
 */
@AndroidEntryPoint
open class BaseFragment : Hilt_BaseFragment() {
    val bus: EventBus = EventBus.getDefault()

    override fun onStart() {
        super.onStart()
        // EventBus 2.4 refuses a subscriber without onEvent methods (MyArticleFragment has none).
        if (javaClass.methods.any { it.name.startsWith("onEvent") }) bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    fun checkInternetConnection(reason: Int): Boolean {
        // The hosts MainActivity, TabletRessortActivity and ProcessedRessortActivity are no
        // BaseActivity; CoreBaseUtils as AppModule provides it answers for any activity.
        val appModule = AppModule()
        // requireContext and requireActivity throw IllegalStateException when the fragment is not
        // attached, so this works only between attach and detach.
        return appModule.provideCoreBaseUtils(requireContext().applicationContext, appModule.provideAppBuildInfo())
            .checkInternetConnection(reason, requireActivity())
    }

    fun checkInternetConnectionForReload(): Boolean {
        return checkInternetConnection(R.string.no_internet_message_reload)
    }
}
