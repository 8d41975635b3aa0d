package com.valtalia.enews.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Surface
import android.view.WindowManager

/*
 * This is a static class for lock the orientation of the current activity.
 */
object OrientationUtils {
    /*
     * This method locks the orientation of current activity according to its orientation
     * current orientation = landscape, lock landscape
     * current orientation = portrait, lock portrait
     */
    @JvmStatic
    fun lockOrientation(activity: Activity) {

        // This holds the configuration orientation (portrait or landscape), not a width.
        val width = activity.resources.configuration.orientation
        val rotation = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .rotation

        // Rotations 0 and 90 lock the normal orientation, and 180 and 270 lock the reverse
        // variants, so the screen stays as the device is currently held. Any other orientation
        // value leaves the request unchanged.
        when (rotation) {
            Surface.ROTATION_0, Surface.ROTATION_90 -> if (width == Configuration.ORIENTATION_PORTRAIT) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else if (width == Configuration.ORIENTATION_LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            Surface.ROTATION_180, Surface.ROTATION_270 -> if (width == Configuration.ORIENTATION_PORTRAIT) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            } else if (width == Configuration.ORIENTATION_LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
        }
    }

    /*
     * This method unlocks the orientation of current activity
     */
    @JvmStatic
    fun unlockOrientation(activity: Activity) {
        // USER hands rotation back to the user's system setting.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }
}
