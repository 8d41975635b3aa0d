/*
 * Robolectric tests that drive the article screens end to end through AppHost. They launch intent
 * URIs or links, wait until the shown text contains a phrase, tap menu items and views, and read
 * results from started intents, the bookmark service or the stored entity. The class runs only
 * where ObjectBox loads, and the servers AppHost started are stopped after every test has run. The
 * checks look for ids written as "#name" and for texts in quotes in AppHost's description of a
 * screen. openFromFrontPage serves the tests that need the article pager filled from the front
 * page's list of teasers.
 */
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
import android.content.DialogInterface
import android.content.Intent
import com.mirelia.ui.webview.WebViewActivity
import android.view.View
import android.widget.TextView
import com.mirelia.ui.article.activity.ArticleActivity
import org.robolectric.Robolectric
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.widget.ActionMenuView
import com.mirelia.adapter.ArticlePagerAdapter
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import com.mirelia.activities.PictureActivity
import uk.co.senab.photoview.PhotoView
import androidx.appcompat.widget.Toolbar
import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.model.patron.contentitem.AlternativeImageSizeUrls
import com.mirelia.core.model.patron.contentitem.Image
import com.mirelia.core.util.objectbox.toContentItem
import com.mirelia.core.util.objectbox.toEntity

/** The article jobs (search is SearchJobTest), each started where a user starts it, against the Patron stand-in. */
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
        // In the intent URI, the d. prefix makes lat and lng double extras; the check is that the
        // map fragment was added and the activity is not finishing.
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
    fun anArticleWhoseListWasNotStoredOpensByItsId() {
        // The list's ids come without a stored list (nothing saved yet): the article loads as by its id alone.
        AppHost.startStandins()
        // URI_INTENT_SCHEME parses the intent: string that articleIntent builds; the activity is
        // then built with Robolectric directly, so the one-element id array can be added before it
        // starts.
        val intent = Intent.parseUri(AppHost.articleIntent(6100001), Intent.URI_INTENT_SCHEME).putExtra(ArticleActivity.ICONTENTITEM_IDS, intArrayOf(6100001))
        val shown = AppHost.awaitShown(Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()) { it.contains("Der Nationalrat hat am Donnerstag") }
        assertTrue(shown, shown.contains("Der Nationalrat hat am Donnerstag"))
    }

    @Test
    fun aStoredArticleKeepsItsHtmlAndLandscapePictures() {
        // The stored copy the article screen reads first: what is kept must come back.
        val full = AlternativeImageSizeUrls(original = "https://www.publisher.example/landscape.jpg")
        // The same Image serves as main image, gallery item and item, so all three round-trip
        // checks expect the same full-size URLs.
        val picture = Image(id = "1", alternativeSizeUrlsFull = full)
        // toEntity then toContentItem is the store round trip; any field the entity drops comes
        // back null or changed.
        val read = ContentItem(id = 6100001, htmlContent = "<p>Live</p>", image = picture, galleryItems = listOf(picture), items = listOf(picture)).toEntity().toContentItem()
        assertEquals("<p>Live</p>", read.htmlContent)
        // The ?. turns a lost image into null in the list, so the assertion reports it instead of
        // throwing.
        assertEquals(listOf(full, full, full), listOf(read.image, read.galleryItems!![0], read.items!![0]).map { it?.alternativeSizeUrlsFull })
    }

    @Test
    fun aRelatedArticleUnderAHeadingShowsTheHeading() {
        // One relation followed by an <h2> paragraph: the single-relation module with the heading as its text.
        val shown = AppHost.awaitShown(AppHost.launch(AppHost.articleIntent(6100007))) { it.contains("Zum Weiterlesen") }
        assertTrue(shown, shown.contains("Zum Weiterlesen") && shown.contains("Nationalrat beschließt das Budget für 2027"))
    }

    @Test
    fun aLinkOpensItsArticleAndASwipeMovesTitleAndBookmarkToTheNext() {
        // A web link to an article path; it has to open ArticleActivity itself, not a web view.
        val linked = AppHost.launch("https://www.publisher.example/politik/innenpolitik/6100001/nationalrat-beschliesst-budget")
        val shown = AppHost.awaitShown(linked) { it.contains("Der Nationalrat hat am Donnerstag") }
        assertTrue(shown, linked is ArticleActivity && shown.contains("Der Nationalrat hat am Donnerstag"))

        // From a teaser of the front page, the article screen swipes through the teasers' list.
        val activity = openFromFrontPage("Inflation sinkt unter drei Prozent")
        AppHost.awaitShown(activity) { it.contains("#tvPurchaseTitle") }
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        val adapter = pager.adapter as ArticlePagerAdapter
        val first = pager.currentItem
        // The page to swipe to is the next one, or the previous one when the first is the last;
        // for example, first=4 of 5 pages gives next=3.
        val next = if (first + 1 < adapter.count) first + 1 else first - 1
        val title = activity.findViewById<TextView>(R.id.topToolbarTitle)
        // The title counts from one, so pager position 0 shows "1 von N"; the shown text is the
        // failure message.
        assertEquals(AppHost.shownText(activity), "${first + 1} von ${adapter.count}", title.text.toString())
        // Bookmarks the first article before the swipe; the final set expects 6100002 as this
        // first article, along with the one swiped to.
        shadowOf(activity).clickMenuItem(R.id.action_bookmark)
        AppHost.settle(2000)
        pager.beginFakeDrag()
        // A drag of 70% of the pager's width; the sign of first - next sets the direction, so
        // first=0 and next=1 give a negative offset that moves to the following page.
        pager.fakeDragBy(0.7f * pager.width * (first - next))
        pager.endFakeDrag()
        AppHost.settle(2000)
        assertEquals(next, pager.currentItem)
        assertEquals("${next + 1} von ${adapter.count}", title.text.toString())
        shadowOf(activity).clickMenuItem(R.id.action_bookmark)
        AppHost.settle(2000)
        val app = RuntimeEnvironment.getApplication() as PresseApplication
        val bookmarked = runBlocking { app.bookmarkService.getBookmarkedArticles(null) }.map { it.articleId }
        // Compared as sets because the order the service returns is not checked; the same two ids
        // must be stored, and no others.
        assertEquals(setOf(6100002, adapter.getContentItem(next)!!.id), bookmarked.toSet())
    }

    @Test
    fun aLockedArticleStaysLockedForAnUnpaidUser() {
        val shown = AppHost.awaitShown(AppHost.launch(AppHost.articleIntent(6100002))) { it.contains("#tvPurchaseTitle") }
        assertTrue(shown, shown.contains("#tvPurchaseTitle"))
        // A sentence from the locked body has to be missing; the gift test finds it once the
        // article is unlocked.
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
        // A list with exactly one id: a single bookmark tap stores the article once.
        assertEquals(listOf(6100001), bookmarked)
        // My articles, from the More screen's bookmark entry, lists it with the bookmarks and in the reading history.
        val main = MoreJobsTest.openMore()
        MoreJobsTest.pref(main, main.getString(R.string.pref_key_merkliste)).performClick()
        AppHost.settle(3000)
        val shown = AppHost.describe(main.supportFragmentManager.findFragmentByTag("myarticle_fragment")!!.requireView())
        // Two matches, one from the bookmarks and one from the reading history.
        assertEquals(shown, 2, Regex("Nationalrat beschließt das Budget für 2027").findAll(shown).count())
        // Its bookmarks' "see all" opens the bookmarks screen, whose delete item, confirmed, empties the list.
        AppHost.views(main.window.decorView).first { it.id == R.id.tvSeeAll }.performClick()
        AppHost.settle(3000)
        // performIdentifierAction runs the toolbar's delete item the way a tap on it would.
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete, 0)
        AppHost.settle(500)
        (MoreJobsTest.dialogShowing("Gespeicherte Artikel löschen?") as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val emptied = AppHost.awaitShown(main) { it.contains(main.getString(R.string.bookmark_empty)) }
        // The empty text alone is not enough: the article's title has to be gone as well.
        assertTrue(emptied, emptied.contains(main.getString(R.string.bookmark_empty)) && !emptied.contains("Nationalrat beschließt"))
    }

    @Test
    fun aGalleryShowsItsPicturesWithTheirCaptions() {
        // The i. prefix makes the gallery id an int extra.
        val activity = AppHost.launch("intent:#Intent;component=com.mirelia/.activities.GalleryActivity;i.com.mirelia.gallery.id=6100006;end")
        val shown = AppHost.awaitShown(activity) { it.contains("Feuerwerk über der Stadt.") }
        assertTrue(shown, shown.contains("Eröffnung der Festspiele in Bildern") && shown.contains("Feuerwerk über der Stadt."))
        // The title counts the pictures and follows a swipe.
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        // The quotes make the counter match only as a whole text; without them "1 von 1" would
        // also match inside "1 von 12".
        assertTrue(shown, shown.contains("\"1 von ${pager.adapter!!.count}\""))
        // Setting currentItem moves the pager as a swipe would; the title must then show the
        // second picture.
        pager.currentItem = 1
        AppHost.settle(500)
        AppHost.shownText(activity).let { assertTrue(it, it.contains("\"2 von ${pager.adapter!!.count}\"")) }
        // Its menu holds bookmark and share (comments hide while the gallery's are off); share hands on the gallery's link.
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(listOf(R.id.action_bookmark, R.id.action_share).all { menu.findItem(it)?.isVisible == true })
        menu.performIdentifierAction(R.id.action_share, 0)
        // Share starts a chooser, so the shared text is read from the intent wrapped in its
        // EXTRA_INTENT.
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://www.publisher.example/6100006"))
    }

    @Test
    fun anArticlesPictureOpensFullScreenWithItsTitleAndCloses() {
        val article = AppHost.launch(AppHost.articleIntent(6100001))
        AppHost.awaitShown(article) { it.contains("Der Nationalrat hat am Donnerstag") }
        // Robolectric does not start the next activity by itself, so PictureActivity is built from
        // the intent the tap started.
        article.findViewById<View>(R.id.image).performClick()
        val activity = Robolectric.buildActivity(PictureActivity::class.java, shadowOf(article).nextStartedActivity).setup().get()
        val shown = AppHost.shownText(activity)
        assertTrue(shown, activity.findViewById<PhotoView>(R.id.ivPicture).isShown)
        assertTrue(shown, shown.contains("#tvTitle") && shown.contains("\"Der Sitzungssaal des Nationalrats. [Foto: Archiv]\""))
        activity.findViewById<View>(R.id.ivClose).performClick()
        // The close button finishes the picture screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun commentsOpenInTheWebViewAndShareHandsOnTheLink() {
        val activity = AppHost.launch(AppHost.articleIntent(6100001))
        AppHost.awaitShown(activity) { it.contains("Der Nationalrat hat am Donnerstag") }
        // The regex requires a nonzero size before the quoted label, for example 48x48
        // "Kommentare"; an item measured 0x0 fails.
        assertTrue(Regex("[1-9]\\d*x[1-9]\\d* \"Kommentare\"").containsMatchIn(AppHost.describe(activity.findViewById(R.id.menuComment))))
        // Each of the four icons needs a drawable and has to be at least partly on screen;
        // getGlobalVisibleRect returns false for a view that is hidden or fully clipped.
        assertTrue(listOf(R.id.menuGift, R.id.menuNext, R.id.menuPrevious, R.id.menuShare).all { activity.findViewById<android.widget.ImageView>(it).let { v -> v.drawable != null && v.getGlobalVisibleRect(android.graphics.Rect()) } })
        shadowOf(activity).clickMenuItem(R.id.action_comment)
        val comments = shadowOf(activity).nextStartedActivity
        // The comments intent is kept here, so the web screen below can be built from it.
        assertEquals(WebViewActivity::class.java.name, comments.component?.className)
        shadowOf(activity).clickMenuItem(R.id.action_share)
        AppHost.settle(500)
        val chooser = shadowOf(activity).nextStartedActivity
        // Share goes through a chooser, so the text is read from the intent it wraps.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("6100001"))
        // The comments' web view shares the page's link.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, comments).setup().get()
        // The web screen's share item sits in its bottom ActionMenuView, not in the toolbar.
        web.findViewById<ActionMenuView>(R.id.bottomToolbarWebView).menu.performIdentifierAction(R.id.action_share, 0)
        val webText = shadowOf(web).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(webText, webText.contains("https://www.newsportal.example/coral-talk-component/6100001"))
    }

    @Test
    fun aGiftLinkUnlocksItsArticleAndAGiftTapByAnUnsubscribedReaderExplainsGifting() {
        // A subscriber gifts the locked article (the stand-in keeps the code).
        AppHost.startStandins()
        // A direct POST with a bearer header returns JSON whose "link" field is the gift link
        // opened below.
        val gift = URL("https://patron.publisher.example/api/v1/gift-article/6100002").openConnection() as HttpURLConnection
        gift.requestMethod = "POST"
        gift.setRequestProperty("Authorization", "Bearer a-subscriber")
        val link = JSONObject(gift.inputStream.bufferedReader().readText()).getString("link")
        // A code the server does not (or no longer) hold valid shows the gift link dialog.
        val expired = AppHost.launch(link.substringBefore("?") + "?giftcode=0123456789abcdef01234567")
        // With the rejected code the article still shows its paywall title.
        AppHost.awaitShown(expired) { it.contains("#tvPurchaseTitle") }
        MoreJobsTest.dialogShowing(expired.getString(R.string.gift_link_limit_dialog_title))

        // An article opened from the front page, so the gift tap below comes from a reader without
        // a subscription.
        val activity = openFromFrontPage("Inflation sinkt unter drei Prozent")
        AppHost.awaitShown(activity) { it.contains("#tvPurchaseTitle") }
        shadowOf(activity).clickMenuItem(R.id.action_gift)
        AppHost.settle(1000)
        MoreJobsTest.dialogShowing(activity.getString(R.string.gift_onbaording_title_nonuser))

        // The gift link opens the article unlocked.
        val gifted = AppHost.awaitShown(AppHost.launch(link)) { it.contains("Treibstoffe und Heizöl") }
        // Unlocked means the body text is shown and the paywall title is gone.
        assertTrue(gifted, gifted.contains("Treibstoffe und Heizöl") && !gifted.contains("#tvPurchaseTitle"))
    }

    /** Taps the front page's teaser with this title and opens the article screen it starts. */
    private fun openFromFrontPage(title: String): ArticleActivity {
        val main = AppHost.launch()
        AppHost.awaitShown(main) { it.contains(title) }
        var teaser = AppHost.views(main.window.decorView).first { it is TextView && it.text.toString() == title }
        // The title text view itself may have no click listener, so the loop climbs the parents to
        // the first view that has one; if none has, the cast fails once the parent is no longer a
        // View.
        while (!teaser.hasOnClickListeners()) teaser = teaser.parent as View
        teaser.performClick()
        // The intent the front page started is built into a real ArticleActivity.
        return Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }
}
