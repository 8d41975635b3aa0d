package com.mirelia

import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import com.mirelia.ui.webview.WebViewActivity
import android.view.View
import android.widget.TextView
import com.mirelia.ui.article.activity.ArticleActivity
import org.robolectric.Robolectric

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

    @Test
    fun anArticleOpensWithItsText() {
        val shown = AppHost.awaitShown(AppHost.launch(AppHost.articleIntent(6100001))) { it.contains("Der Nationalrat hat am Donnerstag") }
        assertTrue(shown, shown.contains("Nationalrat beschließt das Budget für 2027"))
        assertTrue(shown, shown.contains("Der Nationalrat hat am Donnerstag"))
        // An article the server doesn't answer for shows the connection-error module.
        val failed = AppHost.awaitShown(AppHost.launch(AppHost.articleIntent(6199999))) { it.contains("Keine Verbindung") }
        assertTrue(failed, failed.contains("Keine Verbindung"))
    }

    @Test
    fun aLockedArticleStaysLockedForAnUnpaidUser() {
        val shown = AppHost.awaitShown(AppHost.launch(AppHost.articleIntent(6100002))) { it.contains("#tvPurchaseTitle") }
        assertTrue(shown, shown.contains("#tvPurchaseTitle"))
        assertFalse(shown, shown.contains("Treibstoffe und Heizöl"))
    }

    @Test
    fun aBookmarkedArticleIsStored() {
        val activity = AppHost.launch(AppHost.articleIntent(6100001))
        AppHost.awaitShown(activity) { it.contains("Der Nationalrat hat am Donnerstag") }
        shadowOf(activity).clickMenuItem(R.id.action_bookmark)
        AppHost.settle(2000)
        val app = RuntimeEnvironment.getApplication() as PresseApplication
        val bookmarked = runBlocking { app.bookmarkService.getBookmarkedArticles(null) }.map { it.articleId }
        assertEquals(listOf(6100001), bookmarked)
    }

    @Test
    fun aGalleryShowsItsPicturesWithTheirCaptions() {
        val activity = AppHost.launch("intent:#Intent;component=com.mirelia/.activities.GalleryActivity;i.com.mirelia.gallery.id=6100006;end")
        val shown = AppHost.awaitShown(activity) { it.contains("Feuerwerk über der Stadt.") }
        assertTrue(shown, shown.contains("Eröffnung der Festspiele in Bildern") && shown.contains("Feuerwerk über der Stadt."))
    }

    @Test
    fun commentsOpenInTheWebViewAndShareHandsOnTheLink() {
        val activity = AppHost.launch(AppHost.articleIntent(6100001))
        AppHost.awaitShown(activity) { it.contains("Der Nationalrat hat am Donnerstag") }
        shadowOf(activity).clickMenuItem(R.id.action_comment)
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        shadowOf(activity).clickMenuItem(R.id.action_share)
        AppHost.settle(500)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("6100001"))
    }

    @Test
    fun aGiftTapByAnUnsubscribedReaderExplainsGifting() {
        val main = AppHost.launch()
        AppHost.awaitShown(main) { it.contains("Inflation sinkt unter drei Prozent") }
        var teaser = AppHost.views(main.window.decorView).first { it is TextView && it.text.toString() == "Inflation sinkt unter drei Prozent" }
        while (!teaser.hasOnClickListeners()) teaser = teaser.parent as View
        teaser.performClick()
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppHost.awaitShown(activity) { it.contains("#tvPurchaseTitle") }
        shadowOf(activity).clickMenuItem(R.id.action_gift)
        AppHost.settle(1000)
        MoreJobsTest.dialogShowing(activity.getString(R.string.gift_onbaording_title_nonuser))
    }
}
