/*
 * Tells whether the device currently lacks internet access, judged from the capabilities of the
 * active network.
 */
package com.valtalia.enews.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ConnectionUtil {

    /**
     * True when the device has no network that reaches the internet.
     */
    @JvmStatic
    fun isDeviceOffline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // No active network yields null capabilities and counts as offline, as does a network that
        // lacks the internet capability.
        return capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
