/*
 * Subclasses get the portrait lock simply by calling super.onCreate, while tablets keep whatever
 * orientation the manifest and system allow.
 */
package com.mirelia.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mirelia.util.BaseUtils

/**
 * Parent activity to force portrait rotation on non-tablet devices
 */
abstract class OrientationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!BaseUtils.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

}
