/*
 * Reports the e-paper bookmark page to the tracking manager each time this Hilt-injected fragment
 * resumes.
 */
package com.mirelia.epaper.bookmark

import com.mirelia.core.manager.TrackingManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EpaperBookmarkFragment : Hilt_EpaperBookmarkFragment() {
    @Inject
    lateinit var trackingManager: TrackingManager

    override fun onResume() {
        // Hilt injects fragments in onAttach, so trackingManager is already set when onResume
        // runs.
        trackingManager.trackEpaperPage("epaper_lesezeichen")
        super.onResume()
    }
}
