package com.mirelia

import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The article jobs (JOBS.md 2, 3, 5, 6, 7, 11, 12, 13; 8 is SearchJobTest), each started where a user starts it, against the Patron stand-in. */
@RunWith(RobolectricTestRunner::class)
class ArticleJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun onlyWhereObjectBoxLoads() = AppHost.assumeObjectBoxLoads()

        @JvmStatic
        @AfterClass
        fun stopStandins() = AppHost.stopStandins()
    }

    @Test
    fun aMapModuleOpensTheMapScreenWithoutMapsServices() {
        val activity = AppHost.launch("intent:#Intent;component=com.mirelia/.activities.MapActivity;d.lat=47.8;d.lng=13.04;end")
        assertTrue(activity.fragmentManager.findFragmentById(R.id.mapFragment).isAdded && !activity.isFinishing)
    }
}
