/*
 * Treats a device as a tablet when its default display is at least 720 dp wide. For example, 1440
 * pixels at density 2 is 720 dp, which counts as a tablet.
 */
package com.valtalia.enews.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object Device {

    @JvmStatic
    fun tabletScreenMode(context: Context?): Boolean {
        val metrics = DisplayMetrics()
        (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        val widthDp = metrics.widthPixels / metrics.density
        return widthDp >= 720
    }

}
