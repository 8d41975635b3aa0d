/*
 * Checks that a login through the login library is refused. Each test instance starts a server
 * from Standin and stops it after the test, and Passerby is pointed at that server's port. Each of
 * the listener's three outcomes completes one future with its own label, so the test can block on
 * whichever callback fires.
 */
package com.selvivex.example

import com.selvivex.passerbylibandroid.Passerby
import com.selvivex.passerbylibandroid.listener.PasserbyLoginListener
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import android.app.Application
import org.robolectric.annotation.Config
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Example of the login library (nothing in the app calls it): a login against the stand-in sign-in server
 * (buy.tinypass.com, where nobody can sign in) is refused, and no session is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a library test: the plain Application, not the app's
class PasserbyLoginExampleTest {
    /**
     * Standin.start asks for port 0, so the system picks a free port, and server.port() reads it
     * back for the base URL.
     */
    private val server = Standin.start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun loginIsRefused() {
        val context = RuntimeEnvironment.getApplication()
        val passerby = Passerby.createInstance(context, "https://buy.tinypass.com:${server.port()}/", "example",
            context.packageName, null, false)

        // Completed by whichever callback comes first; get waits at most 30 seconds and throws
        // TimeoutException if no callback comes.
        val outcome = CompletableFuture<String>()
        passerby.login(object : PasserbyLoginListener {
            override fun onLoginSuccessful() { outcome.complete("signed in") }
            override fun onUnknownError() { outcome.complete("refused") }
            override fun onUserNotFoundError() { outcome.complete("user not found") }
        }, "reader@example.com", "secret")

        // The server answers 401 (nobody can sign in); any status but 403 is reported as onUnknownError.
        assertEquals("refused", outcome.get(30, TimeUnit.SECONDS))
        // Besides the refusal, no session may be left behind.
        assertFalse(passerby.isLoggedIn)
    }
}
