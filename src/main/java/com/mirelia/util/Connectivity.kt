/*
 * isConnectedFast reads the active network from ConnectivityManager and passes its type and
 * subtype to isConnectionFast.
 */
package com.mirelia.util

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * Network checks of the ressort screen: whether the active network is connected and fast enough
 * (Wi-Fi or Ethernet, or a mobile network of 3G speed or better).
 */
object Connectivity {

    fun isConnectedFast(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as not fast.
        val info = connectivityManager.activeNetworkInfo ?: return false
        return info.isConnected && isConnectionFast(info.type, info.subtype)
    }

    private fun isConnectionFast(type: Int, subType: Int): Boolean = when (type) {
        ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET -> true
        ConnectivityManager.TYPE_MOBILE -> when (subType) {
            // These subtypes and an unknown one count as slow, and any other mobile subtype counts
            // as fast. Example: TYPE_MOBILE with NETWORK_TYPE_LTE gives true and with EDGE gives
            // false; a type other than Wi-Fi, Ethernet or mobile always gives false.
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> false
            else -> true
        }
        else -> false
    }
}
