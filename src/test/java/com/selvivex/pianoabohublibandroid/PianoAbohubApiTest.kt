/*
 * Exercises PianoAbohubApiImpl against one StandinServer, with both base URLs on that server's
 * port. Each test instance gets its own server and API object, and the @After method stops the
 * server. The login test drives the flow through a FragmentActivity and collects the result flow.
 * The other tests call the suspend methods inside runBlocking under a 30-second withTimeout, so a
 * hang fails the test instead of blocking the run.
 */
package com.selvivex.pianoabohublibandroid

import androidx.fragment.app.FragmentActivity
import com.selvivex.example.Standin
import com.selvivex.pianoabohublibandroid.exception.PianoAbohubException
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApiImpl
import com.selvivex.pianoabohublibandroid.model.abohub.PurchaseDetails
import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import com.selvivex.pianoabohublibandroid.model.setup.PianoAboHubSetup
import io.piano.android.id.PianoId
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Shadows.shadowOf
import android.app.Application
import org.robolectric.annotation.Config
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/**
 * The app's PianoAbohubApi over the Piano and AboHub stand-ins: nobody is signed in, no access is granted,
 * purchases and the e-paper key are refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a library test: the plain Application, not the app's
class PianoAbohubApiTest {
    private val server = Standin.start()
    /**
     * Both base URLs use the same port. Their host names resolve to this machine through the hosts
     * file that Standin sets up.
     */
    private val api = PianoAbohubApiImpl(
        RuntimeEnvironment.getApplication(),
        PianoAboHubSetup("APP_ID", "https://api.piano.io:${server.port()}/api/v3/",
            "https://abohub.example:${server.port()}/api/v1/")
    )

    @After
    fun stopServer() = server.stop()

    @Test
    fun loginIsRefusedAndNobodyIsSignedIn() {
        PianoId.init("https://buy.tinypass.com", "APP_ID")
        // Activity-result launchers have to be registered before the activity is started. That is
        // why the activity is only created here, registered on the next lines, and then started
        // and resumed.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        api.registerForActivityResult(activity)
        controller.start().resume()
        val results = CopyOnWriteArrayList<AuthResult>()
        // Dispatchers.Unconfined starts collecting at once in the calling thread, so every
        // emission of resultSubject lands in results. The job is cancelled after the looper has
        // been idled.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { api.resultSubject.collect { results += it } }
        api.startPianoLoginFlow(activity)
        shadowOf(Looper.getMainLooper()).idle()
        collecting.cancel()
        // single() also checks that exactly one result was emitted.
        assertTrue(results.single() is AuthResult.Error)
        assertFalse(api.isUserLoggedIn())
        assertEquals(null, api.accessToken)
    }

    @Test
    fun accessesArePiecedFromPianoAndNoneIsGranted() = runBlocking { withTimeout(30_000) {
        // The error handler rethrows, so any error reported to it fails the test rather than being
        // ignored.
        assertEquals(emptyMap<String, Boolean>(), api.updateAllAccessData { throw it })
        assertFalse(api.updateAccessData("premium"))
        // Only entries whose granted is true remain, and an empty map means that none is granted.
        assertEquals(emptyMap<String, Any>(), api.accesses.first().filterValues { it.granted == true })
    } }

    @Test
    fun purchasesAndEPaperKeyAreRefused() = runBlocking { withTimeout(30_000) {
        // Piano answers the conversion with an error code in its body: the purchase ends in an HttpException.
        val purchase = runCatching { api.purchaseAbo("TERM", PurchaseDetails("signature", "{}")) }
        assertTrue(purchase.exceptionOrNull() is HttpException)
        // The server recorded the body of the conversion request, and its term_id has to be the
        // term passed to purchaseAbo.
        assertEquals("TERM", server.uploads("piano/conversion").single().asJsonObject["term_id"].asString)
        assertEquals(PianoAbohubApiImpl.EpaperKeyUpdateResult.Error, api.updateEPaperKey("KEY-123"))
        assertFalse(api.refreshAboStatus { })
    } }

    @Test
    fun tokenRefreshWithoutSessionFailsAndLogoutClears() = runBlocking { withTimeout(30_000) {
        // Without a session refreshToken has to throw TokenRefreshFailedException; runCatching
        // captures it so its type can be checked.
        assertTrue(runCatching { api.refreshToken() }.exceptionOrNull() is PianoAbohubException.TokenRefreshFailedException)
        api.logout()
        assertFalse(api.isUserLoggedIn())
    } }
}
