package com.mirelia

import com.mirelia.activities.SearchResultActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8 of JOBS.md: a typed search term lists the stand-in's article holding it (passed on x86_64, see README). */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun onlyWhereObjectBoxLoads() = AppHost.assumeObjectBoxLoads()

        @JvmStatic
        @AfterClass
        fun stopStandins() = AppHost.stopStandins()
    }

    @Test
    fun searchFindsTheArticleHoldingTheTerm() {
        val activity = AppHost.launch(
            "intent:#Intent;component=com.mirelia/.activities.SearchResultActivity;S.${SearchResultActivity.KEYWORD}=Pflegereform;end"
        )
        val shown = AppHost.awaitShown(activity) { it.contains("Regierung einigt sich auf Pflegereform") }
        assertTrue(shown, shown.contains("Regierung einigt sich auf Pflegereform"))
        assertFalse(shown, shown.contains("Nationalrat beschließt"))
    }
}
