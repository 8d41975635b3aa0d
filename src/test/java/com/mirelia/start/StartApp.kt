/*
 * Runs the app once under Robolectric from a plain main method and exits with the outcome. main
 * passes the output folder and the optional intent to Host through system properties, because
 * JUnitCore builds Host itself and gives it no arguments. Host.start launches the app and waits
 * for the screen to settle, then writes the screen's description and drawing. The class-level
 * teardown stops the servers afterwards.
 */
package com.mirelia.start

import android.graphics.Bitmap
import android.graphics.Canvas
import com.mirelia.AppHost
import java.io.File
import kotlin.system.exitProcess
import org.junit.AfterClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README "Start"). It is no test: Robolectric is the app's host. Robolectric creates the
 * application as the manifest names it (with the host's part in TestPresseApplication), the stand-in servers start,
 * then the manifest's launcher activity (or what the intent given resolves to) starts, and when the screen has
 * settled, what it shows is written to OUT_DIR: screen.txt (the view tree) and screen.png (Robolectric's native
 * graphics).
 *
 * Usage: StartApp OUT_DIR [DEEP_LINK | intent:...#Intent;...;end]
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // Without a first argument the output goes to target/start; the folder itself is created
        // later, in Host.start.
        System.setProperty("start.out", args.getOrElse(0) { "target/start" })
        System.setProperty("start.intent", args.getOrElse(1) { "" })
        val result = JUnitCore().run(Host::class.java)
        // Each failure's stack trace goes to standard error, so the cause is visible even though
        // the exit code only says 0 or 1.
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Host {
        companion object {
            /** Stops the stand-in servers that the app's start started in the sandbox (they hold the start's output open). */
            @JvmStatic
            @AfterClass
            fun stopStandins() = AppHost.stopStandins()
        }

        @Test
        fun start() {
            val activity = AppHost.launch(System.getProperty("start.intent"), settleMillis = 8000)
            val out = File(System.getProperty("start.out")).apply { mkdirs() }
            val root = activity.window.decorView
            File(out, "screen.txt").writeText(AppHost.describe(root))
            // A view that is not yet laid out measures 0, and createBitmap throws for a zero width
            // or height, so each side is raised to at least 1.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so the quality of 100 has no effect; use closes the stream even
            // when compress throws.
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("${activity.javaClass.name}: wrote ${out.absolutePath}/screen.txt and screen.png")
        }
    }
}
