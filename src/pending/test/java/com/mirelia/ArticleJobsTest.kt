package com.mirelia

import android.content.Intent
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.ui.webview.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
    fun aGiftTapByAnUnsubscribedReaderExplainsGifting() {
        val activity = AppHost.launch(AppHost.articleIntent(6100002))
        AppHost.awaitShown(activity) { it.contains("#tvPurchaseTitle") }
        shadowOf(activity).clickMenuItem(R.id.action_gift)
        AppHost.settle(1000)
        MoreJobsTest.dialogShowing(activity.getString(R.string.gift_onbaording_title_nonuser))
    }

}
