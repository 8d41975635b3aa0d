/*
 * Dialog base that, where the isSmart boolean resource is true, locks the host activity to
 * portrait while the dialog is resumed and switches it to full-sensor rotation when it pauses.
 */
package com.valtalia.enews.authentication

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatDialogFragment

import com.valtalia.lib.enews.R

open class CCIPortraitLockedDialogFragment : AppCompatDialogFragment() {
    override fun onResume() {
        super.onResume()
        if (resources.getBoolean(R.bool.isSmart)) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onPause() {
        super.onPause()
        if (resources.getBoolean(R.bool.isSmart)) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }
}
