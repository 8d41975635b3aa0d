package com.mirelia.core.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AlertDialog
import com.mirelia.core.R
import com.mirelia.core.model.AppBuildInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Class containing utility functions like testing connectivity to the internet or generating static
 * version string.
 */
class CoreBaseUtils @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appBuildInfo: AppBuildInfo,
    val epaperBaseUrl: String,
) {

    companion object {
        /**
         * Locked only for the exact list ":201:" when the overrule flag is null or false. Any
         * other list, including null, is unlocked.
         */
        fun isLocked(mpliLockruleOverruled: Boolean?, mpliLockruleList: String?): Boolean {
            return mpliLockruleList == ":201:" && (mpliLockruleOverruled == null || mpliLockruleOverruled == false)
        }
    }

    /**
     * Get static version string
     */
    fun getPureVersionString(): String {
        // Keeps the text before the first hyphen, for example "3.4.1-beta-2" gives "3.4.1".
        return if (appBuildInfo.versionName.contains('-')) {
            //Regardless of the version naming scheme, we aim to eliminate everything after the hyphen for this return value
            val splitContents = appBuildInfo.versionName.split('-')
            // split always returns at least one element, so this branch always takes
            // splitContents[0].
            if(splitContents.isNotEmpty())
                splitContents[0]
            else
                appBuildInfo.versionName
        } else
            appBuildInfo.versionName
    }

    /**
     * Test internet connectivity on demand
     */
    fun isNetworkAvailable() = hasCurrentConnectionInternetIndication() == true


    /**
     * Check connectivity to the internet (may be true even if data is pending due to the fact
     * that transport returns true)
     */
    private fun hasCurrentConnectionInternetIndication(): Boolean? {
        // Uses the application context, so no activity is held here.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Null when there is no active network. isNetworkAvailable turns that into false. Only the
        // transport type is checked, not whether the network really reaches the internet.
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.let { networkCapabilities ->
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
    }

    /**
     * reason is a string resource id used as the dialog message. ctx must be an Activity, or the
     * cast throws.
     */
    fun checkInternetConnection(reason: Int, ctx: Context): Boolean {
        if (!isNetworkAvailable()) {
            // Builds the dialog from ctx rather than the application context, because a dialog
            // needs an activity window.
            AlertDialog.Builder(ctx, R.style.AlertDialogTheme)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.no_internet_title)
                .setMessage(reason)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    if (dialog != null)
                        dialog.dismiss()
                }
                .create()
                    .run { if (!(ctx as Activity).isFinishing) show() }
            // Returns false whether or not the dialog was shown, for example when the activity is
            // finishing.
            return false
        }
        return true
    }
}
