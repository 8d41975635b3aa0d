package com.mirelia

import com.mirelia.activities.MainActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
            Regex("\"title\"\\s*:\\s*\"([^\"]+)\"").findAll(File("stubs/standin-data/patron-articles.json").readText())
                .map { it.groupValues[1] }.toList()
        }
    }

    @Test
    fun frontPageListsTheStandinTeasers() {
        val activity = AppHost.launch()
        assertTrue(activity is MainActivity)
        val shown = AppHost.awaitShown(activity) { shown -> standinTitles.any { shown.contains(it) } }
        assertTrue(shown, standinTitles.any { shown.contains(it) })
    }
}
