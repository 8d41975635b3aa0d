package com.mirelia

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.mirelia.activities.MainActivity
import com.mirelia.epaper.archive.EpaperArchiveBottomSheet
import com.mirelia.epaper.detail.EPaperSubsDialog
import com.mirelia.fragment.HotFragment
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

/**
 * Jobs 9, 10, 14 to 19 of JOBS.md, each from the launcher activity and a tap on the bottom navigation or the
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

        private val articles = File("stubs/standin-data/patron-articles.json").readText()
        private val titles = Regex("\"id\": (\\d+),[^{]*?\"type\": \"(\\w+)\",[^{]*?\"title\": \"([^\"]+)\"").findAll(articles)
            .map { it.groupValues[2] to it.groupValues[3] }.toList()
    }

    private fun tap(activity: Activity, id: Int, settleMillis: Long = 5000) {
        activity.findViewById<View>(id).performClick()
        AppHost.settle(settleMillis)
    }

    private fun fragments(activity: Activity): List<Fragment> {
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((activity as FragmentActivity).supportFragmentManager.fragments)
    }

    private inline fun <reified T : Fragment> shown(activity: Activity): T =
        fragments(activity).filterIsInstance<T>().first()

    private fun textOf(view: View?): String = if (view == null) "" else AppHost.describe(view)

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun job15_videoTabPlaysTheVideoInline() {
        val activity = AppHost.launch() as MainActivity
        tap(activity, R.id.action_bar_video)
        val shown = AppHost.shownText(activity)
        assertTrue(shown, shown.contains("Schneechaos im Westen"))
        assertEquals(shown, 6100004, activity.playerManager.videoState.value.currentArticleId)
    }

}
