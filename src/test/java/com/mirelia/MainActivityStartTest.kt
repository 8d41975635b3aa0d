package com.mirelia

import com.mirelia.activities.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as the launcher does: Robolectric creates the application (TestPresseApplication,
 * i.e. PresseApplication plus the host's Firebase init) and MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    companion object {
        /**
         * ObjectBox's native library is served for Linux x86_64 only, and the application opens
         * its BoxStore on start: on any other machine this test is skipped. Checked before the
         * class runs, because Robolectric creates the application before any @Before method.
         */
        @JvmStatic
        @BeforeClass
        fun onlyOnX86_64() {
            val arch = System.getProperty("os.arch")
            assumeTrue("ObjectBox loads on x86_64 only (os.arch=$arch)", arch == "x86_64" || arch == "amd64")
        }
    }

    @Test
    fun mainActivityShowsItsFirstScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        // The first screen is the fragment MainActivity puts into its container.
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.container))
    }
}
