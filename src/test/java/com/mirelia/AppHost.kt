/*
 * Test helpers for running the app under Robolectric. They start local HTTPS servers on port 443
 * in a separate JVM, launch activities from intent text, and pump the main looper in real time so
 * background threads can post their results. The server process is held in one field shared by
 * startStandins and stopStandins, and launch() always calls startStandins(). Screen checks work on
 * describe()'s text dump of the visible views, which awaitShown() polls.
 */
package com.mirelia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.net.Socket
import java.nio.file.Paths
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of an app run in Robolectric, shared by the start command and the app's tests: the stand-in
 * servers on this machine's port 443 (the code's host names resolve here through the JVM's hosts file), starting
 * what the launcher or an intent resolves to, and running the main looper while the app's background work answers.
 */
object AppHost {

    /**
     * ObjectBox's native library is served for Linux x86_64 only, and the application opens its BoxStore on start:
     * the tests that start the app call this in their @BeforeClass (Robolectric creates the application before
     * any @Before), so on other machines they are skipped.
     */
    fun assumeObjectBoxLoads() {
        val arch = System.getProperty("os.arch")
        // assumeTrue marks the tests as skipped, not failed, on other architectures; some JVMs
        // report x86_64 as amd64.
        org.junit.Assume.assumeTrue("ObjectBox loads on x86_64 only (os.arch=$arch)", arch == "x86_64" || arch == "amd64")
    }

    /** An intent URI that starts the article screen on the given article id, as a JS call, a link in a web view or the privacy entry opens it. */
    fun articleIntent(articleId: Int) =
        "intent:#Intent;component=com.mirelia/.ui.article.activity.ArticleActivity;i.com.mirelia.articleId=$articleId;end"

    /** Starts the stand-in servers in a process of their own, once, unless something already answers on 443. */
    fun startStandins() {
        // Any listener on 443 counts as running, even one this JVM did not start; server then
        // stays null, so stopStandins has nothing to stop.
        if (answers()) return
        val process = ProcessBuilder("sh", "buildtools/standin-hosts.sh", "target").inheritIO().start()
        check(process.waitFor() == 0) { "standin-hosts.sh failed" }
        // Under Surefire the test class path is in surefire.test.class.path; otherwise the JVM's
        // own class path is used, so the child JVM can load the server class.
        val classPath = System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path")
        server = ProcessBuilder(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classPath,
            "standin.server.StandinServer", "443", "target/standin/standin.p12", "stubs/standin-data"
        ).redirectErrorStream(true).redirectOutput(File("target/standin/server.log")).start()
        // An app crash ends the test JVM (System.exit); the servers end with it. Their output goes to a file, so a JVM
        // that dies without running its hooks (a native crash) leaves no process holding Maven's output open.
        server!!.let { Runtime.getRuntime().addShutdownHook(Thread(it::destroy)) }
        // Polls every 100 ms for up to 30 seconds, and fails early if the server process has
        // exited.
        val deadline = System.currentTimeMillis() + 30_000
        while (!answers()) {
            check(server!!.isAlive && System.currentTimeMillis() < deadline) { "stand-in servers did not start" }
            Thread.sleep(100)
        }
    }

    private var server: Process? = null

    /** Stops the stand-in servers this JVM started (a test class's @AfterClass), so other tests can take port 443. */
    fun stopStandins() {
        // waitFor() blocks until the process has ended, so its port is free when this returns.
        server?.apply { destroy(); waitFor() }
        server = null
    }

    /**
     * Opening and closing a TCP connection is the whole probe; any exception, such as a refused
     * connection, gives false.
     */
    private fun answers() = runCatching { Socket("127.0.0.1", 443).close() }.isSuccess

    /**
     * Starts the manifest's launcher activity (no intent), the activity an `intent:` URI names, or the one a deep
     * link resolves to, and lets its background work settle.
     */
    fun launch(intentText: String? = null, settleMillis: Long = 5000): Activity {
        startStandins()
        val context = RuntimeEnvironment.getApplication()
        val intent = when {
            intentText.isNullOrEmpty() -> context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            intentText.startsWith("intent:") -> Intent.parseUri(intentText, Intent.URI_INTENT_SCHEME)
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(intentText))
        }.setPackage(context.packageName)
        // An explicit component names the class directly; otherwise the package manager resolves
        // the intent, and no match throws through !!.
        val target = intent.component?.className
            ?: context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().get()
        settle(settleMillis)
        return activity
    }

    /** How much slower than a device this JVM runs (e.g. under emulation): -Dapphost.timeScale=N stretches waits. */
    private val timeScale = System.getProperty("apphost.timeScale")?.toLongOrNull() ?: 1L

    /** Runs the main looper while the app's background threads answer, as a device would between frames. */
    fun settle(millis: Long) {
        // Example: settle(2000) with timeScale 3 pumps for 6 seconds, idling every 50 ms, then
        // idles once more so tasks posted during the last sleep also run.
        val end = System.currentTimeMillis() + millis * timeScale
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view and all views under it. */
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The shown view tree as text: one line a view, with its id, size and text. */
    fun describe(view: View, depth: Int = 0): String {
        if (view.visibility != View.VISIBLE) return ""
        // Only positive ids are looked up, and a name lookup that throws leaves the id out.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        // Each line is two spaces per depth, the class name, #idName, widthxheight and the quoted
        // text; tests match strings such as #tvPurchaseTitle against this.
        val line = "  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") +
            " ${view.width}x${view.height}$text\n"
        return line + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { describe(g.getChildAt(it), depth + 1) } } ?: "")
    }

    /** Settles until the shown view tree meets the condition (or the time is up), and returns it. */
    fun awaitShown(activity: Activity, timeoutMillis: Long = 30_000, condition: (String) -> Boolean): String {
        // The timeout is scaled like settle(), and the condition is checked before the first
        // settle, so a condition already met returns at once.
        val end = System.currentTimeMillis() + timeoutMillis * timeScale
        var shown = shownText(activity)
        while (!condition(shown) && System.currentTimeMillis() < end) {
            settle(200)
            shown = shownText(activity)
        }
        return shown
    }

    /** The texts the screen shows, for the tests' assertions. */
    fun shownText(activity: Activity): String = describe(activity.window.decorView)
}
