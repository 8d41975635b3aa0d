/*
 * Robolectric tests drive the e-paper SDK end to end, either parsing a cciobjects.json written
 * straight into the issue folder or downloading issues from a local HTTP server and then building
 * each next activity from the intent the previous one started. setUp must run before any SDK call:
 * it resets the issue manager and read-aloud player, re-initialises the application and empties
 * the issue folder, so no test sees files or singletons left by another. Downloads finish on
 * background threads and post their results to the main looper, so tests poll through await, which
 * idles that looper between checks. Small helpers build page and article JSON fragments and
 * collect views of one type from a view tree.
 */
package com.valtalia

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selvivex.example.Standin
import com.theartofdev.edmodo.cropper.CropImageView
import com.valtalia.bookmark.data.BookmarkData
import com.valtalia.bookmark.repo.BookmarkRepository
import com.valtalia.enews.activities.narticleview.ArticleImageGallery
import com.valtalia.enews.activities.narticleview.NewArticlePageActivity_
import com.valtalia.enews.activities.narticleview.NewArticlePageWebView
import com.valtalia.enews.activities.narticleview.mediafullscreen.ArticleViewComponentContainer
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue
import com.valtalia.enews.api.CCIIssueViewManager.ViewMode
import com.valtalia.enews.application.CCIApplication
import com.valtalia.enews.authentication.CCIAccessProtocolManager
import com.valtalia.enews.authentication.CCILoginFormDialogFragment
import com.valtalia.enews.authentication.CCIUserManager
import com.valtalia.enews.cropper.CropActivity
import com.valtalia.enews.events.CCIeNewsErrorInformation
import com.valtalia.enews.manager.IssueViewManager
import com.valtalia.enews.model.Issue
import com.valtalia.enews.model.IssueDataState
import com.valtalia.enews.protocol.internal.InternalURLHandler
import com.valtalia.enews.protocol.internal.IssueAutoDeleteBroadcastReciever
import com.valtalia.enews.protocol.internal.IssueDownloadCallback
import com.valtalia.enews.protocol.internal.IssueManager
import com.valtalia.enews.reader.ReaderActivity
import com.valtalia.enews.readoutloud.ReadoutLoudPlayer
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.enews.util.FileManager
import com.valtalia.lib.enews.R
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.net.URL
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

/**
 * The e-paper SDK's main job: an issue's cciobjects.json becomes pages, section groups and
 * articles, and the reader's bookmarks are stored and listed per publication and date. Against the
 * stand-in ccidist-ws, as the app uses the SDK: an issue is downloaded and read in the reader (pages,
 * articles, overview) and the page view; a page clip is cropped and shared; an article is read aloud;
 * a login is refused without password; a failed download is reported; expired issues are deleted; interstitials
 * due without an ad view leave a digital issue's pages in place; a double tap opens an article's gallery full screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpaperSdkTest {

    /**
     * Read through a getter on each use, so it always returns the application Robolectric built
     * for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance of the class for each test method, so each test starts its own
     * server here, and stopServer shuts it down afterwards.
     */
    private val server = Standin.start()

    @Before
    fun setUp() {
        // As the app starts the SDK; the issue manager, its issue files (the folder is kept for the whole run)
        // and the read-aloud player are made anew for this test.
        IssueManager.resetTheInstance()
        // Runs before init below, so the application starts without a player kept from an earlier
        // test.
        ReadoutLoudPlayer.destroy()
        // The anonymous subclass replaces setupServiceHandlers with an empty body, so init sets
        // the SDK up with everything else it does.
        object : CCIApplication() { override fun setupServiceHandlers() {} }.init(context)
        // getFile("") resolves to the root issue folder. The !! throws if listFiles returns null,
        // which happens when that folder is missing or is not a directory.
        FileManager.getInstance().getFile("").listFiles()!!.forEach { it.deleteRecursively() }
        // With this set, Robolectric throws on startActivity when no manifest entry matches the
        // intent. The crop test turns it off before sharing.
        shadowOf(context).checkActivities(true) // an activity started must be in the manifest
    }

    /**
     * Each test's server is stopped after that test, including when the test fails.
     */
    @After
    fun stopServer() = server.stop()

    /** The reader URLs of the publication's newest issues, as the app gets them from ccidist-ws. */
    private fun readerUrls(limit: Int) = JSONObject(URL("https://epaper.example:${server.port()}/ccidist-ws/dp/dp_die-presse/issues/?limit=$limit").readText())
        .getJSONObject("issues").getJSONArray("android").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("readerUrl") } }

    /**
     * Builds one Page object: n becomes the id "p$n", the PDF and thumbnail names and "Seite $n",
     * and desk fills both LayoutDeskCont and SectionName. children is pasted raw into the array,
     * so callers join several objects with commas. For example, page(2, "Wirtschaft", "") yields
     * id p2 with an empty children array.
     */
    private fun page(n: Int, desk: String, children: String) = """
        {"kind": "Page", "id": "p$n", "portraitPage": "", "landscapePage": "",
         "resources": {"page_$n.pdf": "100"},
         "attributes": {"LayoutDeskCont": "$desk", "SectionName": "$desk", "PageNameCont": "Seite $n", "Name": "$n", "ObjectWidth": 595, "ObjectHeight": 842},
         "content": [{"kind": "Background", "type": "Background", "format": "application/pdf", "reference": "page_$n.pdf", "reqWidth": "595"},
                     {"kind": "Thumbnail", "type": "Thumbnail", "format": "image/png", "reference": "thumb_$n.png", "reqWidth": "150"}],
         "children": [$children]}"""

    /**
     * Builds one Article object whose id also names its xhtml resource and its Name. The fixed
     * LayoutDeskColor is the colour the section-group assertion expects, and the contour is a 595
     * by 400 rectangle matching the page width.
     */
    private fun article(id: String, headline: String) = """
        {"kind": "Article", "id": "$id", "resources": {"$id.xhtml": "10"},
         "content": [{"kind": "Text", "reference": "$id.xhtml"}], "children": [],
         "attributes": {"Headline": "$headline", "LayoutDeskColor": "#c00000", "Name": "$id", "Contour": "0,0,595,0,595,400,0,400"}}"""

    /**
     * Parses an issue from a file alone, with no server and no activity.
     */
    @Test
    fun issueObjectsBecomePagesSectionsAndArticles() {
        // There are two pages; the first holds articles a1 and a2 plus one ClickableAd. IsDigital
        // is "0", so this is not a digital issue.
        val json = """
            {"attributes": {"DigitalPublicationName": "Mirelia", "ZoneCont": "", "EditionCont": "",
                            "PubDateDate": "2026-12-14", "PubDateCont": "14.12.2026", "IsDigital": "0"},
             "resources": {"thumb_1.png": "5", "thumb_2.png": "5"},
             "children": [
               ${page(1, "Politik/Inland", article("a1", "Budget beschlossen") + "," + article("a2", "Neue Regierung") +
                """,{"kind": "ClickableAd", "id": "ad1", "attributes": {"Link": "https://ads.example/1"}}""")},
               ${page(2, "Wirtschaft", "")}
             ]}"""
        // Where a download leaves the issue's files.
        val file = FileManager.getInstance().getFile("issue-1/cciobjects.json").apply { parentFile!!.mkdirs(); writeText(json) }

        // The assertions follow directly, so the constructor has read and parsed the file by the
        // time it returns.
        val issue = Issue("issue-1", file)

        // Both Page objects become pages, while the Background and Thumbnail entries do not.
        assertEquals(2, issue.pages.size)
        assertEquals(listOf("a1", "a2"), issue.articles.map { it.id })
        // Both articles sit in one group named after the page's desk up to the first slash.
        assertEquals(1, issue.articleGroups.size)
        // The desk of page 1 is "Politik/Inland", which gives the group name "Politik".
        assertEquals("Politik", issue.articleGroups[0].name)
        assertEquals("#c00000", issue.articleGroups[0].color)
        assertEquals(2, issue.articleGroups[0].articles.size)
        // single() also fails the test if the page has no ads or more than one.
        assertEquals("https://ads.example/1", issue.pages[0].clickableAds.single().link)
        // A page without articles still gets a placeholder article to navigate to.
        assertTrue(issue.pages[1].articles.single().isDummy)
        assertFalse(issue.pages[0].articles[0].isDummy)
        // A freshly parsed issue's current article is its first real article.
        assertEquals("a1", issue.currentArticle.id)
    }

    /**
     * Covers a digital issue whose interstitial schedule falls due while no ad view exists.
     */
    @Test
    fun frequencyInterstitialsWithoutAnAdViewKeepEveryPageOfADigitalIssue() {
        // Pages 1 and 2 share a span key; an interstitial is due every second page change, but no ad view is at hand.
        fun spanned(n: Int, key: String) = page(n, "Politik", "").replace("\"Name\"", "\"Span\": \"$key\", \"Name\"")
        // IsDigital is "1" here. spanned puts a Span key before the one quoted "Name" key, since
        // PageNameCont does not contain the quoted form. Page 3 has no span.
        val json = """
            {"attributes": {"DigitalPublicationName": "Mirelia", "ZoneCont": "", "EditionCont": "",
                            "PubDateDate": "2026-12-14", "PubDateCont": "14.12.2026", "IsDigital": "1"},
             "resources": {}, "children": [${spanned(1, "s1")}, ${spanned(2, "s1")}, ${page(3, "Sport", "")}]}"""
        val issue = Issue("issue-1", FileManager.getInstance().getFile("issue-1/cciobjects.json").apply { parentFile!!.mkdirs(); writeText(json) })
        // Sets the schedule that the comment above calls every second page change.
        issue.interstitialString = "*2"

        // Each span is mapped to the id of its first page. Three spans starting at p1, p2 and p3
        // means the pages sharing key s1 stay separate spans here, and no extra span was added.
        assertEquals(listOf("p1", "p2", "p3"), issue.resetPageSpansWithInterstitials().map { it.getPage(0).id })
        // A portrait PhysicalIssue over the same parsed issue.
        val physical = PhysicalIssue(issue, Configuration.ORIENTATION_PORTRAIT, true)
        // Two swipes make two page changes, which is enough to reach the second-change point of
        // the schedule.
        physical.swipeTo(1, 0, PhysicalIssue.Axis.horizontal, true)
        physical.swipeTo(2, 0, PhysicalIssue.Axis.horizontal, true)
        // Nothing was injected, so the first page is still where it was.
        assertEquals("p1", physical.getPhysicalPage(0, 0).id)
    }

    /**
     * A double tap on the gallery should ask for full screen, and lifting the finger should
     * release the article.
     */
    @Test
    fun doubleTapOnAnArticleGalleryOpensItFullScreenAndLiftingReleasesTheArticle() {
        // A bare activity serves as the host and context for the gallery.
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // The dynamic proxy records every interface call as its name followed by its joined
        // arguments and returns null. That is fine for void methods, but a method with a primitive
        // return type would throw NullPointerException on that null.
        val container = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ArticleViewComponentContainer::class.java)) { _, m, args ->
            calls += "${m.name} ${args?.joinToString()}"; null } as ArticleViewComponentContainer
        // The container passed here is the recorder, so every call the gallery makes to it ends up
        // in calls.
        val gallery = ArticleImageGallery(home).apply { prepare(0, 1f, container, home) }

        // Every event shares this down time, and each event time is an offset from it.
        val t = SystemClock.uptimeMillis()
        // These are two taps at the same point, each 50 ms long, with the second press starting
        // 100 ms after the first lift.
        for ((at, action) in listOf(0 to MotionEvent.ACTION_DOWN, 50 to MotionEvent.ACTION_UP, 150 to MotionEvent.ACTION_DOWN, 200 to MotionEvent.ACTION_UP)) {
            gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, 10f, 10f, 0))
        }

        // The argument list is joined with ", ", so one argument of 0 is recorded as
        // "requestStartingFullScreen 0".
        assertTrue(calls.contains("requestStartingFullScreen 0"))
        // Only the last setMediaInOperation call counts, so an earlier true is allowed as long as
        // the final call passes false.
        assertEquals("setMediaInOperation false", calls.last { it.startsWith("setMediaInOperation") })
    }

    /**
     * Bookmarks are inserted and read back without any UI.
     */
    @Test
    fun bookmarksAreListedPerPublicationAndDate() {
        val repository = BookmarkRepository(context)
        // Both bookmarks belong to the same publication on different days. This one has time 2000
        // and the next has time 1000.
        repository.insertBookmarkData(BookmarkData(0, "issue-1", "p1", null, null, 2_000L, "1", null, "14.12.2026", "Mirelia", "14.12.2026", "https://epaper.example/1", null))
        repository.insertBookmarkData(BookmarkData(1, "issue-1", "a2", "Neue Regierung", null, 1_000L, "1", null, "13.12.2026", "Mirelia", "13.12.2026", "https://epaper.example/1", null))

        val rows = repository.getNewBookmarkListOrderByPublicationName()

        // The list has five rows: a first row showing the publication name, a header for
        // 14.12.2026, the p1 bookmark, a header for 13.12.2026, and the a2 bookmark. Only the
        // first row shows the name.
        assertEquals(listOf(true, false, false, false, false), rows.map { it.shouldShowPubName })
        // The publication name sits on the first row.
        assertEquals("Mirelia", rows[0].pubName)
        // Header rows are at indexes 1 and 3, so each date header comes directly before its
        // bookmark, with the newer date first.
        assertEquals(listOf(null, "14.12.2026", null, "13.12.2026", null), rows.map { if (it.isHeader) it.dateString else null })
        // Only bookmark rows carry data, and they appear in date order.
        assertEquals(listOf("p1", "a2"), rows.mapNotNull { it.data?.refId })
        // The lookup is by refId, the page or article id.
        assertTrue(repository.getBookmarkById("a2").isNotEmpty())

        // Deletes the very entity the lookup returned.
        repository.deleteBookmarkData(repository.getBookmarkById("a2").single())
        assertTrue(repository.getBookmarkById("a2").isEmpty())
    }

    /**
     * Collects this view, when it matches the type, and then every matching descendant, parent
     * before children, in child order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> = (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    /** Runs the main looper until [what] gives a value (downloads run on background threads). */
    private fun <T> await(what: () -> T?): T {
        // 400 attempts with 50 ms sleeps wait about 20 seconds, plus idle time, before giving up.
        repeat(400) {
            // Runs the tasks posted to the main looper, where background downloads deliver their
            // callbacks.
            shadowOf(Looper.getMainLooper()).idle()
            // repeat is inline, so this return leaves await itself with the first non-null value.
            what()?.let { return it }
            Thread.sleep(50)
        }
        // The test fails when the value never appears.
        throw AssertionError("timed out")
    }

    /**
     * Walks the whole reading path with one downloaded issue.
     */
    @Test
    fun userDownloadsAnIssueAndReadsItInPageViewAndReader() {
        // single() fails if the server lists anything other than exactly one issue.
        val readerUrl = readerUrls(1).single()
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // ViewMode.PAGE is the mode requested from the issue view manager.
        IssueViewManager.getInstance().startIssueDownloadAndShowIssueInReaderView(readerUrl, WeakReference(home), "home", ViewMode.PAGE)

        // nextStartedActivity is null until the download finishes and opens the reader, and
        // reading it consumes the intent.
        val readerIntent = await { shadowOf(home).nextStartedActivity }
        // The issue is found through the id the reader intent carries.
        val issue = IssueManager.getInstance()[readerIntent.getStringExtra(ReaderActivity.ISSUE_ID_EXTRA)]!!
        // The downloaded issue has 8 pages.
        assertEquals(8, issue.pages.size)
        // The reader is built from the same intent the SDK started, as the system would do.
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, readerIntent).setup().get()
        // Lets the reader finish the work it posted during setup.
        shadowOf(Looper.getMainLooper()).idle()
        // The reader's title is the publication name from the issue.
        assertEquals("Mirelia", reader.title)
        // The pager shows one item for each of the 8 pages.
        assertEquals(8, reader.findViewById<ViewPager>(R.id.pager).adapter!!.count)
        // Bookmarking the page shown puts it in the bookmark list.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.addBookmark))
        // The bookmark for the shown page is stored under the first page's id.
        assertEquals("Mirelia", BookmarkRepository(context).getBookmarkById(issue.pages[0].id).single().publicationName)

        // The reader's articles: the list shows the headlines; a tap opens the article's text.
        reader.findViewById<BottomNavigationView>(R.id.reader_bottom_navigation).selectedItemId = R.id.navigation_articles
        // Switching tabs posts work, which must run before the list rows can be found.
        shadowOf(Looper.getMainLooper()).idle()
        // Only views with the article-title id count, so other texts in the window are ignored.
        val rows = reader.window.decorView.all(TextView::class.java).filter { it.id == R.id.article_list_item_title }
        // The title rows also include "Wirtschaft", a section name, next to the article headlines.
        assertTrue(rows.map { it.text.toString() }.containsAll(listOf("Nationalrat beschließt das Budget", "Wirtschaft", "Energie wird billiger, Lebensmittel nicht")))
        (rows.single { it.text == "Inflation sinkt unter drei Prozent" }.parent as View).performClick()
        // The tap starts the article activity, which is read and consumed here.
        val articleIntent = shadowOf(reader).nextStartedActivity
        val article = Robolectric.buildActivity(NewArticlePageActivity_::class.java, articleIntent).setup().get()
        // Runs the article page's posted setup work.
        shadowOf(Looper.getMainLooper()).idle()
        // Opening the article also made it the issue's current article.
        assertEquals("Inflation sinkt unter drei Prozent", issue.currentArticle.header)
        // The article loads once its files are downloaded.
        val shown = await { article.window.decorView.all(NewArticlePageWebView::class.java).mapNotNull { shadowOf(it).lastLoadedUrl }
            .singleOrNull { it.endsWith(issue.currentArticle.htmlFile!!) } }
        // The loaded URL is used as a file path, so the article was shown from a local file.
        assertTrue(File(shown).readText().contains("Die Teuerung ist im November auf 2,8 Prozent zurückgegangen."))
        // The overview shows the sections and the pages' thumbnails.
        reader.findViewById<BottomNavigationView>(R.id.reader_bottom_navigation).selectedItemId = R.id.navigation_overview
        // Runs the work posted by the switch to the overview tab.
        shadowOf(Looper.getMainLooper()).idle()
        // Checks the overview's section names and a page label from the downloaded issue.
        assertTrue(reader.window.decorView.all(TextView::class.java).map { it.text.toString() }
            .containsAll(listOf("Titelseite", "Politik", "Wirtschaft", "Kultur", "Sport", "Seite 1")))

        // The page view (the older one) also opens the issue's pages.
        IssueViewManager.getInstance().openIssueInPageViewMode(issue, home, "home", false)
        // The page view is started from the home activity.
        val pageViewIntent = shadowOf(home).nextStartedActivity
        // The activity class is loaded from the intent's component, so the test does not name it.
        // The cast to Class<Activity> is unchecked.
        @Suppress("UNCHECKED_CAST")
        val pageView = Robolectric.buildActivity(Class.forName(pageViewIntent.component!!.className) as Class<Activity>, pageViewIntent).setup().get()
        // Runs the page view's posted setup work.
        shadowOf(Looper.getMainLooper()).idle()
        // The page view also has one pager item for each of the 8 pages.
        assertEquals(8, pageView.findViewById<ViewPager>(R.id.pager).adapter!!.count)
    }

    /**
     * Covers a reader link whose article parameter is empty.
     */
    @Test
    fun anIssueLinkWithAnEmptyArticleOpensTheReader() {
        // A bare activity serves as the host that receives the started reader.
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // A link to a page of the issue that names no article.
        IssueViewManager.getInstance().startIssueDownloadAndShowIssueInReaderView(readerUrls(1).single() + "?page=1&article=", WeakReference(home), "home", ViewMode.PAGE)

        // It is enough that the reader is what gets started.
        assertEquals(ReaderActivity::class.java.name, await { shadowOf(home).nextStartedActivity }.component!!.className)
    }

    /**
     * Covers a download that fails.
     */
    @Test
    fun aFailedDownloadIsReportedAndOpensNothing() {
        // No issue appears on Sundays.
        val sunday = LocalDate.now(ZoneId.of("Europe/Vienna")).with(TemporalAdjusters.previous(DayOfWeek.SUNDAY))
        // The activity that should show the error and start nothing.
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // Asks for the issue of the last Sunday directly by its date path. The server answers 404,
        // as the message below shows.
        IssueViewManager.getInstance().startIssueDownloadAndShowIssueInReaderView(
            "https://epaper.example:${server.port()}/ccidist-ws/dp/dp_die-presse/issues/$sunday/OPS/cciobjects.json", WeakReference(home), "home", ViewMode.PAGE)

        // Waits until an AlertDialog is both created and showing.
        val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        // The dialog title comes from the library's download_failed_title string.
        assertEquals(home.getString(R.string.download_failed_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The message includes the HTTP status code.
        assertEquals("Die Ausgabe konnte nicht geladen werden (Fehler 404).\nBitte versuchen Sie es später noch einmal.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Nothing was opened.
        assertEquals(null, shadowOf(home).nextStartedActivity)
        // The failed download leaves no issue state behind.
        assertTrue(IssueManager.getInstance().getIssueDataStates().isEmpty())
    }

    /**
     * Covers deleting issues once they are old and enough of them are saved.
     */
    @Test
    fun expiredIssuesAreDeletedOnceEnoughAreSaved() {
        // With two saved issues, the auto-delete pass is allowed to remove one.
        CCISettingsManager.INSTANCE.cciEmbedKitSettings.numberOfIssueSavedBeforeAutoDelete = 2
        val ids = readerUrls(2).map { url ->
            val done = CountDownLatch(1)
            // Downloads in the background with 0 and an empty map, and only the completion
            // callback is used.
            IssueManager.getInstance().startBackgroundDownload(url, 0, emptyMap(), object : IssueDownloadCallback {
                override fun openIssue(issue: Issue) {}
                // Marks this download as finished.
                override fun downloadCompleted(issue: Issue) = done.countDown()
                override fun downloadStarted(issueId: String) {}
                override fun downloadFailed(issueId: String, errorInformation: CCIeNewsErrorInformation) {}
            })
            // Polls the latch while idling the main looper, where the completion callback is
            // delivered.
            await { if (done.count == 0L) true else null }
            // The id is derived from the URL the same way the SDK derives it.
            InternalURLHandler.issueIdFromIssueUrl(url)
        }
        // The older issue was downloaded 31 days ago (the setting keeps issues for 30 days).
        (IssueManager.getInstance().getIssueDataState(ids[1]) as IssueDataState).setTimeWhenDownload(System.currentTimeMillis() - 31L * 24 * 3600 * 1000)

        // Calls the receiver directly with an empty intent to run one deletion pass.
        IssueAutoDeleteBroadcastReciever().onReceive(context, Intent())

        // Only the newer issue, the first in the list, keeps its data state.
        assertEquals(listOf(ids[0]), IssueManager.getInstance().getIssueDataStates().map { it.issueIdentifier })
        // The expired issue is gone from the issue manager.
        assertEquals(null, IssueManager.getInstance()[ids[1]])
        // The expired issue's folder is gone from disk.
        assertFalse(FileManager.getInstance().getFile(ids[1]).exists())
    }

    /**
     * Covers cropping a page and sharing the clip.
     */
    @Test
    fun userCropsAPageAndSharesTheClip() {
        // A bare activity that receives the started reader.
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        IssueViewManager.getInstance().startIssueDownloadAndShowIssueInReaderView(readerUrls(1).single(), WeakReference(home), "home", ViewMode.PAGE)
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, await { shadowOf(home).nextStartedActivity }).setup().get()
        // Runs the reader's posted setup work.
        shadowOf(Looper.getMainLooper()).idle()

        // The menu item starts the crop screen.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.cropPageImage))
        // The crop screen is built from the intent the reader started.
        val crop = Robolectric.buildActivity(CropActivity::class.java, await { shadowOf(reader).nextStartedActivity }).setup().get()
        // croppedImage stays null until the page image has loaded into the view.
        val page = await { crop.findViewById<CropImageView>(R.id.crop_image_view).croppedImage }
        // Starts the crop.
        assertTrue(shadowOf(crop).clickMenuItem(R.id.crop_image))
        // The result view becomes visible once the crop finishes.
        await { if (crop.findViewById<View>(R.id.result_image_view).visibility == View.VISIBLE) true else null }
        shadowOf(context).checkActivities(false) // no app to share with is installed here
        // The share item starts the send intent.
        assertTrue(shadowOf(crop).clickMenuItem(R.id.page_image_share))

        val share = shadowOf(crop).nextStartedActivity
        // The share uses ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared clip is a PNG.
        assertEquals("image/png", share.type)
        // The stream extra carries a content URI.
        val clip = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The URI's authority is the app package followed by ".provider".
        assertEquals("${context.packageName}.provider", clip.authority)
        // Reads the image back through the content resolver, as a receiving app would.
        val shared = BitmapFactory.decodeStream(context.contentResolver.openInputStream(clip))
        // The shared image has the same size as the crop view's result.
        assertEquals(page.width to page.height, shared.width to shared.height)
    }

    /**
     * The large-screen qualifiers give the reader the layout where an article is shown beside the
     * list.
     */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    fun readAloudSpeaksTheArticleShownBesideTheList() {
        // A bare activity that receives the started reader.
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        IssueViewManager.getInstance().startIssueDownloadAndShowIssueInReaderView(readerUrls(1).single(), WeakReference(home), "home", ViewMode.PAGE)
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, await { shadowOf(home).nextStartedActivity }).setup().get()
        reader.findViewById<BottomNavigationView>(R.id.reader_bottom_navigation).selectedItemId = R.id.navigation_articles
        // Runs the work posted by the tab switch.
        shadowOf(Looper.getMainLooper()).idle()
        // The device's speech engine reports that it is ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        // Runs whatever the player posted in response to the ready signal.
        shadowOf(Looper.getMainLooper()).idle()

        // Opens the read-aloud popup.
        reader.findViewById<View>(R.id.img_readout_loud_btn).performClick()
        // The popup chooses to play the article currently shown.
        shadowOf(context).latestPopupWindow.contentView.findViewById<View>(R.id.playThisArticleBtn).performClick()

        // Speech is started asynchronously, so the test waits for spoken text.
        val spoken = await { shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText }
        // The spoken text is the headline followed by a space and then the body text.
        assertEquals("Nationalrat beschließt das Budget Nach zwei Tagen Debatte hat der Nationalrat das Budget für das kommende Jahr beschlossen. Die Opposition stimmte geschlossen dagegen.", spoken)
    }

    /**
     * Covers a login refused without a password and one accepted with it.
     */
    @Test
    fun aLoginWithoutPasswordIsRefusedAndAFullOneAccepted() {
        // Login is only used here with access control turned on.
        CCISettingsManager.INSTANCE.cciEmbedKitSettings.isAccessControlEnabled = true
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        IssueViewManager.getInstance().startIssueDownloadAndShowIssueInReaderView(readerUrls(1).single(), WeakReference(home), "home", ViewMode.PAGE)
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, await { shadowOf(home).nextStartedActivity }).setup().get()
        // Collects each login result in the order it is reported.
        val results = mutableListOf<Boolean>()

        // The callback records only the success flag.
        CCIAccessProtocolManager.INSTANCE.getCCIAccessUIController().showLoginPrompt(reader.supportFragmentManager) { ok, _ -> results += ok }
        // Lets the dialog fragment be added before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        // requireView throws if the form has no view.
        val form = reader.supportFragmentManager.findFragmentByTag(CCILoginFormDialogFragment.TAG)!!.requireView()
        // Only the user id is filled in.
        form.findViewById<EditText>(R.id.login_edit_user_id).setText("leserin@example.com")
        form.findViewById<Button>(R.id.btn_login).performClick()
        // The missing password is refused with a toast.
        assertEquals("Please enter valid username and password.", ShadowToast.getTextOfLatestToast())
        // No user is logged in after the refusal.
        assertEquals(null, CCIUserManager.INSTANCE.getLoggedInUserInfo()?.userId)

        // Adds the password to the same form.
        form.findViewById<EditText>(R.id.login_edit_password).setText("winter2026")
        form.findViewById<Button>(R.id.btn_login).performClick()
        // Runs the posted work that completes the login.
        shadowOf(Looper.getMainLooper()).idle()
        // The refused attempt reported false, and the full one reported true.
        assertEquals(listOf(false, true), results)
        // The user id from the form is now the logged-in user.
        assertEquals("leserin@example.com", CCIUserManager.INSTANCE.getLoggedInUserInfo()!!.userId)
        // The logged-in user is not a super user.
        assertFalse(CCIUserManager.INSTANCE.getLoggedInUserInfo()!!.isSuperUser)
        // A successful login closes the form.
        assertEquals(null, reader.supportFragmentManager.findFragmentByTag(CCILoginFormDialogFragment.TAG))
    }

    /**
     * Covers a login that completes after the reader has been stopped.
     */
    @Test
    fun aLoginThatSucceedsAfterTheReaderWasStoppedClosesTheForm() {
        // Login is only used here with access control turned on.
        CCISettingsManager.INSTANCE.cciEmbedKitSettings.isAccessControlEnabled = true
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        IssueViewManager.getInstance().startIssueDownloadAndShowIssueInReaderView(readerUrls(1).single(), WeakReference(home), "home", ViewMode.PAGE)
        // The controller is kept, not the activity, so the test can drive the reader's lifecycle
        // later.
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, await { shadowOf(home).nextStartedActivity }).setup()
        CCIAccessProtocolManager.INSTANCE.getCCIAccessUIController().showLoginPrompt(reader.get().supportFragmentManager) { _, _ -> }
        // Lets the dialog fragment be added before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        val form = reader.get().supportFragmentManager.findFragmentByTag(CCILoginFormDialogFragment.TAG)!!.requireView()
        form.findViewById<EditText>(R.id.login_edit_user_id).setText("leserin@example.com")
        form.findViewById<EditText>(R.id.login_edit_password).setText("winter2026")

        reader.pause().stop() // the app went to the background: the reader's state is saved
        // This click comes after the reader's state was saved. A plain fragment commit at this
        // point throws IllegalStateException, and the assertion below requires the form to be
        // gone.
        form.findViewById<Button>(R.id.btn_login).performClick()
        // Runs the posted work that completes the login.
        shadowOf(Looper.getMainLooper()).idle()
        // The login went through while the reader was stopped.
        assertEquals("leserin@example.com", CCIUserManager.INSTANCE.getLoggedInUserInfo()!!.userId)
        // The form was removed even though the reader's state was already saved.
        assertEquals(null, reader.get().supportFragmentManager.findFragmentByTag(CCILoginFormDialogFragment.TAG))
    }
}
