/*
 * Robolectric tests that open each main tab, or the section picker, from a launched MainActivity
 * and check what it shows through AppHost's text descriptions. Article types and titles are read
 * once from a JSON data file, so the expected texts follow that file and are not written out
 * twice. Small helpers tap a view and then settle, gather every fragment of the activity including
 * nested ones, and pick the first fragment of a type. Some tests reuse helpers from
 * MainActivityStartTest and MoreJobsTest.
 */
package com.mirelia

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.os.Looper
import java.time.Duration
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.activities.MainActivity
import com.mirelia.adapter.HeadlinesAdapter
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.viewholder.VideoPlayerViewHolder
import com.mirelia.epaper.archive.EpaperArchiveBottomSheet
import com.mirelia.epaper.detail.EPaperSubsDialog
import com.mirelia.fragment.HotFragment
import com.masoudss.lib.WaveformSeekBar
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Bundle
import androidx.fragment.app.FragmentManager

/**
 * The main tabs' jobs, each from the launcher activity and a tap on the bottom navigation or the
 * section picker, against the stand-in servers (x86_64 only, see AppHost.assumeObjectBoxLoads).
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun onlyOnX86_64() = AppHost.assumeObjectBoxLoads()

        @JvmStatic
        @AfterClass
        fun stopStandins() = AppHost.stopStandins()

        /**
         * A relative path, so it resolves against the working directory the tests run in.
         */
        private val articles = File("stubs/standin-data/patron-articles.json").readText()
        /**
         * Each match gives a (type, title) pair, for example "id": 6100001, "type": "article",
         * "title": "X" gives ("article", "X"); [^{]*? keeps the match from crossing into another
         * object, and the id group is matched but dropped.
         */
        private val titles = Regex("\"id\": (\\d+),[^{]*?\"type\": \"(\\w+)\",[^{]*?\"title\": \"([^\"]+)\"").findAll(articles)
            .map { it.groupValues[2] to it.groupValues[3] }.toList()
    }

    /**
     * Taps and then lets the app run for settleMillis; passing 0 leaves the waiting to awaitShown.
     */
    private fun tap(activity: Activity, id: Int, settleMillis: Long = 5000) {
        activity.findViewById<View>(id).performClick()
        AppHost.settle(settleMillis)
    }

    private fun fragments(activity: Activity): List<Fragment> {
        // Depth-first: each fragment comes before all fragments of its child manager, so nested
        // fragments are included.
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((activity as FragmentActivity).supportFragmentManager.fragments)
    }

    /**
     * first() throws NoSuchElementException when no fragment of type T is there, which fails the
     * test.
     */
    private inline fun <reified T : Fragment> shown(activity: Activity): T =
        fragments(activity).filterIsInstance<T>().first()

    /**
     * A missing view is described as empty text, so assertions report "" instead of throwing.
     */
    private fun textOf(view: View?): String = if (view == null) "" else AppHost.describe(view)

    @Test
    fun tickerTabListsTheNewestArticles() {
        // settleMillis = 0 so waiting starts at once; the check below waits until any article
        // title appears.
        val activity = AppHost.launch(settleMillis = 0)
        tap(activity, R.id.action_bar_ticker, 0)
        // Only titles of type "article" count, and any single one shown is enough.
        val shown = AppHost.awaitShown(activity) { shown -> titles.filter { it.first == "article" }.any { shown.contains(it.second) } }
        assertTrue(shown, titles.filter { it.first == "article" }.any { shown.contains(it.second) })
        val swipe = MainActivityStartTest.pullToRefresh(activity)
        // Waits until the refresh spinner stops, then requires that article titles are still
        // shown.
        val refreshed = AppHost.awaitShown(activity) { !swipe.isRefreshing }
        assertTrue(refreshed, !swipe.isRefreshing && titles.filter { it.first == "article" }.any { refreshed.contains(it.second) })
    }

    @Test
    fun mostReadFromTheSectionPicker() {
        val activity = AppHost.launch()
        tap(activity, R.id.menu)
        // The picker is the first DialogFragment after tapping the menu; its decor view is
        // measured and laid out by hand below.
        val picker = fragments(activity).filterIsInstance<DialogFragment>().first().dialog!!.window!!.decorView
        // A tall layout, so the list holds its last rows (bookmarks, popular) too.
        val width = activity.resources.displayMetrics.widthPixels
        picker.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, width, 8000)
        // The row is found by its text, and first throws if no laid-out row has it.
        val popular = AppHost.views(picker).filterIsInstance<TextView>().first { it.text.toString() == "Populär" }
        popular.performClick()
        AppHost.settle(5000)
        // The result is read from HotFragment's view, which is found among all nested fragments.
        val shown = textOf(shown<HotFragment>(activity).view)
        assertTrue(shown, titles.any { shown.contains(it.second) })
    }

    @Test
    fun epaperTabShowsTodaysIssueAndOpensASpecialIssueInTheReader() {
        val activity = AppHost.launch()
        tap(activity, R.id.action_bar_epaper, 8000)
        val shown = AppHost.shownText(activity)
        val date = activity.findViewById<View>(com.mirelia.epaper.R.id.epaperLatest).findViewById<TextView>(com.mirelia.epaper.R.id.tvDate)
        // The three headers are matched in quotes, so only whole texts count.
        assertTrue(shown, date.text.isNotBlank() && listOf("AUSGABEN", "MEINE AUSGABEN", "LESEZEICHEN").all { shown.contains("\"$it\"") })
        MoreJobsTest.layOut(activity)
        // The featured issue is the newest: none in the list below it is newer (dates as yymmdd).
        val day = { v: View -> Regex("(\\d\\d)\\.(\\d\\d)\\.(\\d\\d)").find((v as TextView).text)!!.destructured.let { (d, m, y) -> y + m + d } }
        val listed = AppHost.views(activity.findViewById(com.mirelia.epaper.R.id.rvEpaperAll)).filter { it.id == com.mirelia.epaper.R.id.tvDate }.map(day)
        // Strictly older: an issue from the same day as the featured one fails the check.
        assertTrue("${date.text} $listed", listed.isNotEmpty() && listed.all { it < day(date) })
        val special = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.mirelia.epaper.R.id.rvSpecialIssues)
        // Taps the first special issue; the check is only that some activity was started.
        special.getChildAt(0).performClick()
        AppHost.settle(10000)
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull(shown, started)
    }

    @Test
    fun mySectionTabShowsItsPageWhoseEditItemStartsTheEditMode() {
        val activity = AppHost.launch()
        tap(activity, R.id.action_bar_epaper, 8000)
        // Tab index 1 is the one whose page holds the edit item.
        activity.findViewById<TabLayout>(com.mirelia.epaper.R.id.tlEpaper).getTabAt(1)!!.view.performClick()
        val edit = activity.getString(com.mirelia.epaper.R.string.epaper_mysection_menu_edit)
        val page = AppHost.awaitShown(activity) { it.contains("\"$edit\"") }
        // The page is either empty or a list, so either id passes, but the edit item has to be
        // there.
        assertTrue(page, listOf("#flEmpty", "#rvEpaper").any { page.contains(it) } && page.contains("\"$edit\""))
        // The edit item swaps the toolbar's menu for the edit bar (cancel, delete, select all).
        val toolbar = activity.findViewById<View>(R.id.toolbar)
        AppHost.views(toolbar).first { it is TextView && it.text.toString() == edit }.performClick()
        AppHost.settle(2000)
        val editing = textOf(toolbar)
        // All three edit-bar ids have to be shown and the edit item has to be gone.
        assertTrue(editing, listOf("#itemCancel", "#itemDelete", "#itemSelectAll").all { editing.contains(it) } && !editing.contains("\"$edit\""))
    }

    @Test
    fun epaperArchiveListsIssuesByDate() {
        val activity = AppHost.launch()
        tap(activity, R.id.action_bar_epaper, 8000)
        tap(activity, com.mirelia.epaper.R.id.btnArchive, 8000)
        val shown = textOf(shown<EpaperArchiveBottomSheet>(activity).view)
        assertTrue(shown, shown.contains("tvDate"))
        // The close button has to have an image set, not just exist.
        assertNotNull(shown, shown<EpaperArchiveBottomSheet>(activity).view!!.findViewById<android.widget.ImageView>(com.mirelia.epaper.R.id.ivClose).drawable)
    }

    @Test
    fun epaperTabLoadsTheInterstitialPages() {
        val activity = AppHost.launch(settleMillis = 0) as MainActivity
        tap(activity, R.id.action_bar_epaper, 0)
        // Waits until the handler has used any placement; its keys must then be exactly 3 and 6.
        AppHost.awaitShown(activity) { activity.epaperInterstitialHandler.usedAdPlacements.isNotEmpty() }
        assertEquals(setOf(3, 6), activity.epaperInterstitialHandler.usedAdPlacements.keys)
    }

    @Test
    fun unpaidUserTappingTodaysIssueGetsTheOffer() {
        val activity = AppHost.launch()
        tap(activity, R.id.action_bar_epaper, 8000)
        // Billing answers unpaid and gives no price here, so the offer closes itself and says so.
        val offered = mutableListOf<Fragment>()
        (activity as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) { if (f is EPaperSubsDialog) offered += f }
        }, true)
        // The callback above is registered recursively, so dialogs shown from child managers are
        // counted too; it has to be in place before this tap for the offer's view creation to be
        // recorded.
        tap(activity, com.mirelia.epaper.R.id.epaperLatest, 5000)
        // Exactly one offer; a second view creation would mean the dialog was shown twice.
        assertEquals(1, offered.size)
        val shown = AppHost.awaitShown(activity) { it.contains(activity.getString(com.mirelia.epaper.R.string.epaper_product_not_available)) }
        assertTrue(shown, shown.contains(activity.getString(com.mirelia.epaper.R.string.epaper_product_not_available)))
    }

    @Test
    fun podcastPlaysInThePlayerSheet() {
        val activity = AppHost.launch()
        tap(activity, R.id.action_bar_audio)
        val shown = AppHost.shownText(activity)
        assertTrue(shown, shown.contains("Der Morgen: Was vom Budget bleibt"))
        // Only a visible play button is taken, because the list can also hold hidden ones.
        AppHost.views(activity.findViewById(R.id.container)).first { it.id == R.id.btnPlayPodcast && it.isShown }.performClick()
        AppHost.settle(5000)
        // The sheet slides up once the playback service buffers, with the episode's title.
        val sheet = textOf(activity.findViewById(R.id.podcastPlayerContainer))
        assertTrue(sheet, sheet.contains("Was vom Budget bleibt"))
        // While it plays, the teaser's time moves on and the sheet's bar stands part-way.
        val times = (1..2).map {
            // Each round moves the main looper on 20 times by 200 ms, 4 seconds in all, before the
            // teaser's position is read.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); AppHost.settle(100) }
            (AppHost.views(activity.findViewById(R.id.container)).first { it.id == R.id.tvPosition && it.isShown } as TextView).text.toString()
        }
        // The times are compared as strings, character by character, for example "0:02" < "0:06".
        assertTrue(times.toString(), times[0].isNotEmpty() && times[0] < times[1])
        val bar = activity.findViewById<View>(R.id.podcastPlayerContainer).findViewById<WaveformSeekBar>(R.id.waveformSeekBar).progress
        // Strictly between 0 and 100: playback has started and has not ended.
        assertTrue("$bar " + textOf(activity.findViewById(R.id.podcastPlayerContainer)), bar > 0f && bar < 100f)
    }

    @Test
    fun videoTabPlaysTheVideoInline() {
        val activity = AppHost.launch() as MainActivity
        tap(activity, R.id.action_bar_video)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the preview starts a second after the teaser is bound
        AppHost.settle(2000)
        val shown = AppHost.shownText(activity)
        assertTrue(shown, shown.contains("Schneechaos im Westen"))
        // The player's state must name the video article as the one playing inline.
        assertEquals(shown, 6100004, activity.playerManager.videoState.value.currentArticleId)
        // In its article, the YouTube module shows its thumbnail and a tap starts the YouTube intent.
        val article = AppHost.launch(AppHost.articleIntent(6100004))
        AppHost.awaitShown(article) { it.contains("#yt_thumbnail") }
        article.findViewById<View>(R.id.yt_play).performClick()
        // The started intent's data uses the vnd.youtube: scheme with the module's video id.
        assertEquals("vnd.youtube:abc123XYZ", shadowOf(article).nextStartedActivity.dataString)
        // Its Vimeo module has a key and no URL of its own: the web view plays the Vimeo player filled with the key.
        AppHost.awaitShown(article) { it.contains("#videoWebView") }
        val player = article.findViewById<WebView>(R.id.videoWebView)
        // The web view's last loaded URL is built from the module's key.
        assertEquals("https://www.publisher.example/video/vimeo/76979871", shadowOf(player).lastLoadedUrl)
        // A teaser card bound to a long-read video (template "11"), then to a standard one, shows the standard share and comment icons.
        val holder = AppHost.views(activity.window.decorView).filterIsInstance<RecyclerView>()
            .flatMap { list -> (0 until list.childCount).map { list to list.getChildViewHolder(list.getChildAt(it)) } }
            .first { it.second is VideoPlayerViewHolder }
        // The first bound VideoPlayerViewHolder on screen is taken along with its list, so the
        // list's adapter can give the item at the holder's position.
        val card = holder.second as VideoPlayerViewHolder
        val item = (holder.first.adapter as HeadlinesAdapter).getContentItemForPosition(card.absoluteAdapterPosition) as ContentItem
        // Binding the long-read template first and the standard item after it checks that a rebind
        // puts back the standard icons.
        card.onBindViewHolder(item.copy(layoutTemplate = "11"), "video", false, null, 1, false, { emptyList() }, { 0 })
        card.onBindViewHolder(item, "video", false, null, 1, false, { emptyList() }, { 0 })
        // createdFromResId tells which resource a Robolectric drawable came from.
        assertEquals(R.drawable.ic_share, shadowOf(card.binding.content.btnShare.drawable).createdFromResId)
        assertEquals(R.drawable.ic_comment_standard, shadowOf(card.binding.content.tvCommentsIcon.drawable).createdFromResId)
    }
}
