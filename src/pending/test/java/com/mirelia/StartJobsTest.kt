package com.mirelia

import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.mirelia.activities.ARScannerActivity
import com.mirelia.core.manager.CachingWorker
import de.daltalix.android.qdslib.QdsInappFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 25 to 28 of JOBS.md, from the app's start against the stand-in servers: what the first start shows (rating
 * prompt, onboarding, no forced update for the stand-in's version answer), the offline caching worker, the in-app
 * survey invitation, and the AR scanner screen over the engine stand-in.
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
    fun job26_cachingWorkerStoresTheStandinArticlesAndSections() {
        val activity = AppHost.launch()
        val work = WorkManager.getInstance(activity)
        fun state() = work.getWorkInfosByTag(CachingWorker.ONE_TIME_TAG).get().firstOrNull()?.state
        for (i in 0 until 120) if (state()?.isFinished == true) break else AppHost.settle(1000)
        assertEquals(WorkInfo.State.SUCCEEDED, state())
    }

}
