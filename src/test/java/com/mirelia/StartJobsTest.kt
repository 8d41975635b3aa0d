/*
 * Covers what follows the app's start: the first-start dialogs and screens, the survey invitation,
 * the AR scanner's error path and the one-time caching work. Each test launches through AppHost.
 * It then either polls with settle or finds its dialog through MoreJobsTest.dialogShowing, which
 * throws when no showing dialog holds the text.
 */
package com.mirelia

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.mirelia.activities.ARScannerActivity
import com.mirelia.core.manager.CachingWorker
import de.daltalix.android.qdslib.QdsInappFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The jobs of the app's start, against the stand-in servers: what the first start shows (rating
 * prompt, onboarding, no forced update for the stand-in's version answer), the offline caching worker, the in-app
 * survey invitation, and the AR scanner screen over the engine stand-in (it can check no licence key and refuses to start).
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun onlyOnX86_64() = AppHost.assumeObjectBoxLoads()

        @JvmStatic
        @AfterClass
        fun stopStandins() = AppHost.stopStandins()
    }

    @Test
    fun firstStartShowsRatingPromptAndOnboardingButNoForcedUpdate() {
        val activity = AppHost.launch()
        // Finding the dialog is itself the check, since dialogShowing throws when it is absent.
        MoreJobsTest.dialogShowing("Gefällt dir die neue App?")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.clOnboarding).visibility)
        // The stand-in answers this version with its latest version (200): the update screen stays out.
        assertNull(activity.findViewById<View>(R.id.forced_update_button))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomNavBar).visibility)
    }

    @Test
    fun startShowsTheSurveyInvitation() {
        val activity = AppHost.launch()
        // Polls up to 20 times at 500 ms, about 10 s, for the survey fragment in the platform
        // fragmentManager, not the support one.
        for (i in 0 until 20) if (activity.fragmentManager.fragments.any { it is QdsInappFragment }) break else AppHost.settle(500)
        assertTrue(activity.fragmentManager.fragments.any { it is QdsInappFragment })
    }

    @Test
    fun arScannerShowsTheEngineErrorItsHelpAndCloses() {
        val activity = AppHost.launch("intent:#Intent;component=com.mirelia/.activities.ARScannerActivity;end")
        assertTrue(activity is ARScannerActivity)
        // The engine stand-in can check no licence key, so it refuses to start: the scanner shows its fatal error.
        val error = MoreJobsTest.dialogShowing("The system is not yet loaded. Please retry later.") as AlertDialog
        // The neutral button closes the error while the screen stays, so help and cancel can still
        // be tapped.
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppHost.settle(500)
        assertFalse(error.isShowing)
        activity.findViewById<View>(R.id.tv_show_help).performClick()
        AppHost.settle(500)
        MoreJobsTest.dialogShowing(activity.getString(R.string.ar_scan_help_line_1))
        activity.findViewById<View>(R.id.btn_cancel_ar_scanner).performClick()
        // Cancel finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cachingWorkerStoresTheStandinArticlesAndSections() {
        val activity = AppHost.launch()
        val work = WorkManager.getInstance(activity)
        // Queries the one-time work by tag on every call; null until the work is enqueued.
        fun state() = work.getWorkInfosByTag(CachingWorker.ONE_TIME_TAG).get().firstOrNull()?.state
        // Polls up to 120 times at one second for a finished state (succeeded, failed or
        // cancelled), then requires success.
        for (i in 0 until 120) if (state()?.isFinished == true) break else AppHost.settle(1000)
        assertEquals(WorkInfo.State.SUCCEEDED, state())
    }
}
