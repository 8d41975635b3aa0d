/*
 * Drives the app from launch through three reader journeys: the front page listing and refreshing
 * its teasers and opening an article, an article's author link opening that author's page, and the
 * front page scrolled to its end. Each test starts through AppHost and waits on the screen text it
 * returns, checked against titles read from the JSON fixture file. The class-wide setup and
 * teardown wrap all three tests, and pullToRefresh is shared with MainTabsJobsTest.
 */
package com.mirelia

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mirelia.activities.MainActivity
import com.mirelia.activities.ProcessedRessortActivity
import com.mirelia.adapter.HeadlinesAdapter
import com.mirelia.ui.article.activity.ArticleActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as the launcher does (the README's start command does the same): Robolectric creates the
 * application (TestPresseApplication, i.e. PresseApplication plus the host's Firebase init), MainActivity opens on
 * the front page, which lists the Patron stand-in's teasers.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun onlyWhereObjectBoxLoads() = AppHost.assumeObjectBoxLoads()

        @JvmStatic
        @AfterClass
        fun stopStandins() = AppHost.stopStandins()

        /** The titles of the stand-in's articles. */
        val standinTitles: List<String> by lazy {
            // Each "title": "..." pair yields its value, so "title": "Abc" gives Abc; being lazy,
            // the file is read once and only when a test first needs it.
            Regex("\"title\"\\s*:\\s*\"([^\"]+)\"").findAll(File("stubs/standin-data/patron-articles.json").readText())
                .map { it.groupValues[1] }.toList()
        }

        /**
         * A pull on the list on screen: SwipeRefreshLayout shows its spinner and, once the spinner has slid in (a view
         * animation whose end Robolectric never reports to the view), hands the pull to its listener, called here.
         */
        fun pullToRefresh(activity: Activity): SwipeRefreshLayout {
            // Only a layout that is shown and has a visible area on screen counts, so a refresh
            // layout in a hidden page is passed over.
            val swipe = AppHost.views(activity.window.decorView).filterIsInstance<SwipeRefreshLayout>().first { it.isShown && it.getGlobalVisibleRect(Rect()) }
            // Setting isRefreshing shows the spinner as a pull would; callers then wait for it to
            // turn false again.
            swipe.isRefreshing = true
            // The listener is private, so it is read by reflection; calling onRefresh directly
            // gives the app the pull that the animation's end would have delivered.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            return swipe
        }
    }

    @Test
    fun frontPageListsTheStandinTeasers() {
        val activity = AppHost.launch()
        assertTrue(activity is MainActivity)
        val shown = AppHost.awaitShown(activity) { shown -> standinTitles.any { shown.contains(it) } }
        // The screen text is the assertion's message, so a failure shows what was listed.
        assertTrue(shown, standinTitles.any { shown.contains(it) })
        // Pulled to refresh, the front page loads again: the spinner stops, the teasers stay listed.
        val swipe = pullToRefresh(activity)
        val refreshed = AppHost.awaitShown(activity) { !swipe.isRefreshing }
        assertTrue(refreshed, !swipe.isRefreshing && standinTitles.any { refreshed.contains(it) })
        // A tap on the top teaser's title opens its article.
        val title = AppHost.views(activity.window.decorView).first { it.id == R.id.tvTitle && (it as TextView).text.isNotEmpty() }
        // The click listener may sit on a row around the title rather than on the TextView, so the
        // parents are walked up to the first view that has one.
        generateSequence(title) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Robolectric records the started intent instead of opening the activity; its component
        // names the activity the tap asked for.
        assertEquals(ArticleActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun anArticlesAuthorOpensTheAuthorsPage() {
        // Anna Mayr wrote 6100001, 6100005 and 6100007; a tap on her name under the article opens her page.
        val article = AppHost.launch(AppHost.articleIntent(6100001))
        AppHost.awaitShown(article) { it.contains("Anna Mayr") }
        // Only a shown author view whose text holds the name is tapped, since the layout may hold
        // others.
        AppHost.views(article.window.decorView).first { it.id == R.id.tvAuthor && it.isShown && (it as TextView).text.contains("Anna Mayr") }.performClick()
        // The page is built from the intent the tap recorded, and setup takes it through create,
        // start and resume.
        val page = Robolectric.buildActivity(ProcessedRessortActivity::class.java, shadowOf(article).nextStartedActivity).setup().get()
        val shown = AppHost.awaitShown(page) { it.contains("Regierung einigt sich auf Pflegereform") }
        assertTrue(shown, page.findViewById<View>(R.id.toolbar).isShown && shown.contains("Regierung einigt sich auf Pflegereform"))
        // The other title must be absent, so the page is shown as filtered by author rather than
        // as a full list.
        assertTrue(shown, !shown.contains("Inflation sinkt unter drei Prozent"))
    }

    @Test
    fun frontPageScrolledToItsEndShowsItsLastTeaser() {
        val activity = AppHost.launch()
        AppHost.awaitShown(activity) { shown -> standinTitles.any { shown.contains(it) } }
        val list = AppHost.views(activity.window.decorView).filterIsInstance<RecyclerView>()
            .first { it.adapter is HeadlinesAdapter && it.isShown && it.getGlobalVisibleRect(Rect()) }
        // The reader scrolls down in steps until the list ends.
        var steps = 0
        // steps++ < 100 caps the loop at 100 scrolls of half the list's height, so a list that
        // keeps growing cannot hang the test.
        while (list.canScrollVertically(1) && steps++ < 100) {
            list.scrollBy(0, list.height / 2)
            // Idling the main looper after each scroll lets posted work, such as binding new rows,
            // run before canScrollVertically is checked again.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The front page's last group ("Weitere Nachrichten") lists the articles after the three newest, oldest last.
        val shown = AppHost.shownText(activity)
        // The text is read after scrolling, since rows far down are only bound once reached.
        assertTrue(shown, !list.canScrollVertically(1) && shown.contains("Der Morgen: Was vom Budget bleibt"))
    }
}
