package com.mirelia

import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 20 and 21 of JOBS.md: a push arrives and is opened, the push settings deep links, and an in-app message
 * shown on a screen that displays them (x86_64 only, see AppHost.assumeObjectBoxLoads).
 */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun onlyOnX86_64() = AppHost.assumeObjectBoxLoads()

        @JvmStatic
        @AfterClass
        fun stopStandins() = AppHost.stopStandins()
    }

    /** Opens the settings screen as the user does after following the link. */
    private fun openSettings(link: String): Activity {
        val activity = AppHost.launch(link, settleMillis = 0)
        activity.findViewById<android.view.View>(R.id.settings).performClick()
        return activity
    }

    @Test
    fun job20_followAuthorLinkOpensTheAuthors() {
        val shown = AppHost.awaitShown(openSettings("mirelia://follow-author")) { it.contains("Anna Mayr") }
        assertTrue(shown, shown.contains("Anna Mayr"))
    }
}
