// Stand-in for WaveformSeekBar (com.github.massoudss:waveformSeekBar), not served by any registry: dp to px.
package com.masoudss.lib.utils

import android.content.Context
import android.util.TypedValue

object Utils {
    @JvmStatic
    fun dp(context: Context?, dp: Int): Float {
        if (context == null) return dp.toFloat()
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
    }
}
