/*
 * Collects the device class, current orientation and a time stamp into an EnvironmentInformation,
 * read fresh on every call.
 */
package com.valtalia.enews.util

import android.content.Context
import android.content.res.Configuration
import com.valtalia.enews.events.EnvironmentInformation

/**
 * Builds the platform, orientation and time stamp attached to reading events.
 */
object SystemInformationUtil {

    @JvmStatic
    fun getEnvironmentInformation(context: Context?): EnvironmentInformation {
        // A null context is passed to Device.tabletScreenMode as it is.
        val platform = if (Device.tabletScreenMode(context)) "AndroidTablet" else "AndroidPhone"
        // Any orientation other than landscape, including a null context or missing configuration,
        // reports portrait.
        val orientation = if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
        // The time stamp is epoch milliseconds as decimal text.
        return EnvironmentInformation(platform, orientation, System.currentTimeMillis().toString())
    }
}
