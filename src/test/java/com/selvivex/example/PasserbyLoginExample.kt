package com.selvivex.example

import com.selvivex.passerbylibandroid.Passerby
import com.selvivex.passerbylibandroid.listener.PasserbyLoginListener
import java.net.URL
import java.nio.file.Paths
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandinServer

/**
 * Example of the login library (nothing in the app calls it): a login against the stand-in sign-in server
 * (buy.tinypass.com, where nobody can sign in) is refused, and no session is kept.
 * Uses target/standin from buildtools/standin-hosts.sh (hosts file and key store; made here when missing).
 */
@RunWith(RobolectricTestRunner::class)
class PasserbyLoginExample {

    companion object {
        private val standin = Paths.get("target/standin").toAbsolutePath()

        init {
            if (!standin.resolve("standin.p12").toFile().exists()) {
                ProcessBuilder("sh", "buildtools/standin-hosts.sh", "target").inheritIO().start().waitFor()
            }
            if (System.getProperty("jdk.net.hosts.file") == null) {
                System.setProperty("jdk.net.hosts.file", standin.resolve("hosts").toString())
            }
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                System.setProperty("javax.net.ssl.trustStore", standin.resolve("standin.p12").toString())
                System.setProperty("javax.net.ssl.trustStorePassword", "standin")
            }
        }
    }

    private lateinit var server: StandinServer.Handle

    @Before
    fun startServer() {
        // Started inside the test's Android environment, so that its TLS comes from the same provider (Conscrypt).
        server = StandinServer.start(0, StandinServer.sslContext(standin.resolve("standin.p12"), "standin".toCharArray()))
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun loginIsRefused() {
        val baseUrl = "https://buy.tinypass.com:${server.port()}/"
        // The sign-in server answers: nobody can sign in there.
        val probe = URL(baseUrl + "pb/auth").openConnection() as HttpsURLConnection
        probe.requestMethod = "POST"
        assertEquals(401, probe.responseCode)

        val context = RuntimeEnvironment.getApplication()
        val passerby = Passerby.createInstance(context, baseUrl, "example", context.packageName, null, false)
        val outcome = CompletableFuture<String>()
        passerby.login(object : PasserbyLoginListener {
            override fun onLoginSuccessful() { outcome.complete("signed in") }
            override fun onUnknownError() { outcome.complete("refused") }
            override fun onUserNotFoundError() { outcome.complete("user not found") }
        }, "reader@example.com", "secret")

        assertEquals("refused", outcome.get(30, TimeUnit.SECONDS))
        assertFalse(passerby.isLoggedIn)
    }
}
