/*
 * Small display helpers: converting dp to pixels, estimating how many fixed-width columns fit
 * across the screen, and working out whether night mode is in effect.
 */
package com.mirelia.epaper.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue

import androidx.annotation.DimenRes
import androidx.appcompat.app.AppCompatDelegate

object BaseUtils {

    /**
     * Calculates number of recyclerview columns
     *
     *
     * @param resources App Resources
     * @param columnWidthResId Column width id as a reference
     *
     * @return int
     */
     fun getColumnCount(resources: Resources,
                                       @DimenRes columnWidthResId: Int): Int {
        val mDisplayMetrics = resources.displayMetrics
        val screenWidthDp = mDisplayMetrics.widthPixels

        // Both values are in pixels, so the ratio has no unit; for example, 1080 px across and a
        // 300 px column dimension give 3.6, which rounds to 4.
        return Math.round(screenWidthDp / resources.getDimension(columnWidthResId))
    }
    fun dp(context: Context, dp: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            context.resources.displayMetrics)
    }
    /**
     * Returns a Configuration night constant, not a Boolean; a forced AppCompat mode wins, and any
     * other mode falls back to the device configuration, where a null anywhere in the resources
     * chain counts as not night.
     */
    fun isDarkmode(context: Context): Int {
        return when(AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> Configuration.UI_MODE_NIGHT_NO
            AppCompatDelegate.MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES
            else -> {
                val isNightMode = (context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
                if (isNightMode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
            }
        }
    }
}
