package com.selmemex.example

import android.app.Activity
import android.app.Application
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.consent.ConsentHelper
import app.consent2.PurposeIdSets
import app.style.ViewStyles
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.__tcfapi
import com.selmemex.mobilesdk.lrcallbacks.tcfcommands.TcDataCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.tcfcommands.PingReturnHandler
import com.selmemex.mobilesdk.model.tcfcommands.TCData
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import consent.PrivacyRepository
import consent.tcstring.TcStringDecoder
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.server.StandinServer

/**
 * The consent SDK's other user paths against the stand-in consent servers (started in this JVM, so
 * what the collectors stored can be read): refusing in the UI, the __tcfapi answers, the vendor
 * screens, the audit and DAU uploads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h891dp") // a phone's screen: the default leaves the lists no room
class ConsentSdkTest {
    private var server = startServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    private var host: ActivityController<Activity>? = null
    private var screen: ActivityController<ParentHomeScreen>? = null

    /** Closes the SDK's screen (while it is open, the SDK presents no other) and stops the servers. */
    @After
    fun closeScreenAndStopServer() {
        screen?.pause()?.stop()
        server.stop()
    }

    @Test
    fun rejectAllInTheNoticeLeavesNoPurposeInTheTcString() {
        val screen = initializeAndPresent()
        val before = LRPrivacyManager.getIABTCString() // a consent given earlier in this JVM, if any
        // A __tcfapi event listener is answered when added (the UI is shown) and at each event after,
        // also when an earlier listener removes itself on hearing the event.
        __tcfapi("addEventListener", 2, TcDataCallback { data, _ ->
            if (data?.eventStatus == "USER_ACTION_COMPLETE") __tcfapi("removeEventListener", 2, TcDataCallback { _, _ -> }, data.listenerId)
        }, null)
        val heard = mutableListOf<String?>()
        __tcfapi("addEventListener", 2, TcDataCallback { data, _ -> heard += data?.eventStatus }, null)
        waitFor { heard.isNotEmpty() }
        screen.findViewById<View>(R.id.pmFirstTv)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pmDialogOkBtn)!!.performClick()
        waitFor { LRPrivacyManager.getIABTCString() != before && heard.size > 1 }
        val decoded = TcStringDecoder().decode(LRPrivacyManager.getIABTCString()!!)!!
        assertEquals(emptySet<Int>(), decoded.coreSegment.purposesConsent)
        assertEquals(emptySet<Int>(), decoded.coreSegment.vendorConsents)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("CMP_UI_SHOWN", "USER_ACTION_COMPLETE"), heard)
    }

    /**
     * A sandbox of its own (the graphics mode keys it): the SDK keeps the storage of the first app that
     * initialized it, while __tcfapi reads the storage of the current one, and Robolectric makes a new
     * app for each test.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tcfApiAnswersCarryTheConsentAndTheCollectorsStoreTheLogs() {
        initializeAndPresent()
        server.stop() // the consent is given while the collectors can't be reached
        var given: Boolean? = null
        LRPrivacyManager.giveConsent(
            { success, _ -> given = success },
            ConsentData(mutableSetOf(), mutableSetOf(1, 2, 3), mutableSetOf(), mutableSetOf(755), mutableSetOf(), null)
        )
        waitFor { given != null && LRPrivacyManager.getIABTCString() != null }

        var tcData: TCData? = null
        __tcfapi("getTCData", 2, TcDataCallback { data, _ -> tcData = data }, null)
        waitFor { tcData != null }
        assertEquals(LRPrivacyManager.getIABTCString(), tcData!!.tcString)
        assertEquals(mapOf("1" to true, "2" to true, "3" to true), tcData!!.purpose!!.consents.filterValues { it })
        assertEquals(true, tcData!!.vendor!!.consents["755"])
        var ping: PingReturnHandler.PingReturn? = null
        __tcfapi("ping", 2, PingReturnHandler.Callback { ping = it }, null)
        assertEquals(true, ping!!.cmpLoaded)

        waitFor { runBlocking { PrivacyRepository(app).loadAuditLogs() }.isNotEmpty() } // the failed upload is kept

        // Back in the foreground (every activity stopped, then one started again), the SDK sends
        // the kept audit log and the daily ping again.
        screen!!.pause().stop()
        screen = null
        host!!.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server = startServer()
        host!!.start().resume()
        waitFor { server.uploads("consent/audit").isNotEmpty() && server.uploads("consent/dau").isNotEmpty() }
        val audit = server.uploads("consent/audit").last().asJsonObject
        assertTrue(audit.toString(), audit.toString().contains(LRPrivacyManager.getIABTCString()!!))
        assertTrue(server.uploads("consent/dau").last().toString().contains(LRPrivacyManager.getIABTCString()!!))
    }

    @Test
    fun vendorsTabShowsTheStandInsVendors() {
        val screen = initializeAndPresent()
        // "Manage vendors" opens the preferences on the vendors tab.
        screen.findViewById<View>(R.id.pmHsSecondNavLink)!!.performClick()
        // The publisher's row, then the stand-in's vendors by name (the IAB ones marked with a star).
        val publisher = LRPrivacyManager.getPublisherTcConfiguration()!!.name!!
        val vendors = listOf("Criteo SA*", "Facebook", "Firebase", "Firebase Crashlytics")
        waitFor { screen.findViewById<View>(R.id.pmVlRecyclerView)?.let { texts(it).containsAll(vendors + publisher) } == true }
        assertEquals(vendors, texts(screen.findViewById(R.id.pmVlRecyclerView)!!).filter { it in vendors })
    }

    /** The vendors' legitimate-interest switches (item type 102) edit their own set, not the consents'. */
    @Test
    fun legitimateInterestVendorTypeSelectsItsOwnSet() {
        assertSame(ConsentHelper.vendorLegIntIdsAllowed, PurposeIdSets.purposeIdsForType(102))
    }

    /** A button color in the configuration that Android can't parse ("#fff") leaves the ripple as it is. */
    @Test
    fun aRippleColorThatDoesNotParseIsSkipped() {
        val view = View(app).apply { foreground = RippleDrawable(ColorStateList.valueOf(Color.GRAY), null, null) }
        ViewStyles.applyRippleColor(view, "#fff")
    }

    private fun initializeAndPresent(): ParentHomeScreen {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        LRPrivacyManager.configure(
            LRPrivacyManagerConfig(
                appId = "example-app",
                fallbackConfiguration = Configuration(Configuration.defaultConfigurationJson.toByteArray())
            )
        )
        var initialized: Boolean? = null
        LRPrivacyManager.initialize(app) { success, _ -> initialized = success }
        waitFor { initialized != null }
        // The stand-in's configuration carries no German texts (the SDK's own default holds English only).
        LRPrivacyManager.setLanguage("en")
        host = Robolectric.buildActivity(Activity::class.java).setup()
        LRPrivacyManager.presentUserInterface { _, _ -> }
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(ParentHomeScreen::class.java, shadowOf(app).nextStartedActivity).setup()
        val screen = screen!!.get()
        waitFor { screen.findViewById<TextView>(R.id.pmFirstTv)!!.hasOnClickListeners() }
        return screen
    }

    // Port 443 (the SDK's https hosts) may still be held by the servers of a test that just ended.
    private fun startServer() = (1..300).firstNotNullOf {
        runCatching {
            StandinServer.start(443, StandinServer.sslContext(Paths.get("target/standin/standin.p12"), "standin".toCharArray()))
        }.onFailure { Thread.sleep(200) }.getOrNull()
    }

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
