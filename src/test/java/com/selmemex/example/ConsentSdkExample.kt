/*
 * Drives the consent SDK end to end in one Robolectric test. A class-level setup runs a shell
 * script that writes a hosts file and a certificate store, points the JVM's name lookup and trust
 * store at them, and runs StandinServer in a separate JVM on port 443. The test then configures
 * and initializes the SDK, has it start its home screen from a plain activity, gives consent,
 * decodes the resulting TC string and syncs twice. Each SDK callback only sets a local variable,
 * and waitFor turns the main looper until that variable is set, so each step waits for the one
 * before it.
 */
package com.selmemex.example

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.lrcallbacks.LRPLSyncCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.preflink.LRPreferenceLinkConfig
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import consent.tcstring.TcStringDecoder
import java.io.File
import java.net.Socket
import java.nio.file.Paths
import kotlinx.serialization.json.JsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandinServer

/**
 * The consent SDK in use, against the stand-in consent servers: initialize and configure it,
 * present its screens, give consent, read the TC string back and sync it with the preference link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConsentSdkExample {

    @Test
    fun initializePresentGiveConsentAndReadTheTcString() {
        val app: Application = RuntimeEnvironment.getApplication()
        // What the app's startup provider does when the process starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")

        // Configure, then initialize: the SDK loads its configuration, the vendor list and the
        // translations from the consent servers.
        LRPrivacyManager.configure(
            LRPrivacyManagerConfig(
                appId = "example-app",
                fallbackConfiguration = Configuration(Configuration.defaultConfigurationJson.toByteArray()),
                // The user whose consent the preference link keeps, with data of the app's own.
                plConfiguration = LRPreferenceLinkConfig("reader@example.org", hashMapOf("newsletter" to "weekly"))
            )
        )
        // Null means the callback has not run yet, while true or false is the outcome it reported;
        // this lets waitFor tell "no answer yet" apart from "failed".
        var initialized: Boolean? = null
        LRPrivacyManager.initialize(app) { success, _ -> initialized = success }
        waitFor { initialized != null }
        assertEquals(true, initialized)

        // With an activity of the app in the foreground, the SDK presents its screens.
        Robolectric.buildActivity(Activity::class.java).setup()
        var presented: Boolean? = null
        LRPrivacyManager.presentUserInterface { success, _ -> presented = success }
        waitFor { presented != null }
        // Robolectric only records the intent of a started activity. The test checks which class
        // that intent names and then builds ParentHomeScreen from the same intent, so the screen
        // receives the SDK's extras.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ParentHomeScreen::class.java.name, started.component?.className)
        val controller = Robolectric.buildActivity(ParentHomeScreen::class.java, started).setup()
        val screen = controller.get()
        // Setup returns before the screen's fragments are attached, so the test waits for at least
        // one fragment before it gives consent.
        waitFor { screen.supportFragmentManager.fragments.isNotEmpty() }

        // Consent to purposes 1, 2 and 3 and to vendor 755.
        var given: Boolean? = null
        LRPrivacyManager.giveConsent(
            { success, _ -> given = success },
            ConsentData(mutableSetOf(), mutableSetOf(1, 2, 3), mutableSetOf(), mutableSetOf(755), mutableSetOf(), null)
        )
        // The test also waits for a stored TC string, not only for the callback, so that the read
        // below never sees null.
        waitFor { given != null && LRPrivacyManager.getIABTCString() != null }
        assertEquals(true, given)

        val tcString = LRPrivacyManager.getIABTCString()
        assertNotNull(tcString)
        // decode returns a nullable result, so the second !! fails the test if the string cannot
        // be decoded.
        val decoded = TcStringDecoder().decode(tcString!!)!!
        assertEquals(setOf(1, 2, 3), decoded.coreSegment.purposesConsent)
        assertTrue(decoded.coreSegment.vendorConsents.contains(755))

        // The preference link keeps it on the server: what one sync stores, the next one returns.
        val synced = (1..2).map {
            // Each iteration waits for its own callback before the next doSync starts, so the two
            // syncs never overlap and synced keeps their order.
            var result: Pair<PLSynchronizationStatus, PLSubjectData?>? = null
            LRPrivacyManager.doSync(object : LRPLSyncCallback {
                override fun invoke(data: PLSubjectData?, status: PLSynchronizationStatus, error: Error?) {
                    result = status to data
                }
            })
            waitFor { result != null }
            result!!
        }
        // The failure message is the whole list, so a failing run shows both statuses and both
        // data objects.
        assertTrue(synced.toString(), synced.none { it.first == PLSynchronizationStatus.FAILURE })
        // The second sync returns the data as JSON primitives: the TC string read above and the
        // value that was passed in plConfiguration.
        assertEquals(JsonPrimitive(tcString), synced[1].second!!.data["consentString"])
        assertEquals(JsonPrimitive("weekly"), synced[1].second!!.data["newsletter"])
        controller.pause().stop() // closes the SDK's screen: while it is open, the SDK presents no other
    }

    /** Runs the main looper until the condition holds (the SDK's network work runs on its own threads). */
    private fun waitFor(condition: () -> Boolean) {
        // The wait lasts at most thirty seconds; once it is over, check throws
        // IllegalStateException with "timed out".
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // idle runs everything queued on the main looper. The short sleep after it gives the
            // SDK's own threads time to post more work.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        /**
         * Held here so that the class-level teardown can end the child JVM. The safe call in
         * stopStandIns covers the case where the setup failed before the process was created.
         */
        private var server: Process? = null

        /** Starts the stand-in consent servers; the SDK's host names point at this machine. */
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            // The script writes the hosts file and the PKCS#12 store used below into
            // target/standin. A non-zero exit stops the class before any test runs.
            val process = ProcessBuilder("sh", "buildtools/standin-hosts.sh", "target").inheritIO().start()
            check(process.waitFor() == 0) { "standin-hosts.sh failed" }
            // jdk.net.hosts.file makes the JVM resolve host names from that file instead of DNS.
            // The trust store makes TLS accept the servers' certificate.
            System.setProperty("jdk.net.hosts.file", "target/standin/hosts")
            System.setProperty("javax.net.ssl.trustStore", "target/standin/standin.p12")
            System.setProperty("javax.net.ssl.trustStorePassword", "standin")
            // A process of its own: the test JVM's security providers are Robolectric's.
            val classPath = System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path")
            server = ProcessBuilder(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classPath,
                StandinServer::class.java.name, "443", "target/standin/standin.p12", "stubs/standin-data"
            ).redirectErrorStream(true).redirectOutput(File("target/standin/server.log")).start()
            val deadline = System.currentTimeMillis() + 30_000
            // A plain TCP connect to port 443 is tried every 100 ms. The first connect that
            // succeeds shows that the child server is listening.
            while (runCatching { Socket("127.0.0.1", 443).close() }.isFailure) {
                check(System.currentTimeMillis() < deadline) { "stand-in servers did not start" }
                Thread.sleep(100)
            }
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() {
            // destroy asks the child JVM to end and returns without waiting for it to exit.
            server?.destroy()
        }
    }
}
