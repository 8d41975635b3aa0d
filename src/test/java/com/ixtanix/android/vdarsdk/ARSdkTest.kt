/*
 * Robolectric tests of the AR SDK's entry points, each run on the plain Application. One test
 * starts the viewer with the camera permission granted, then checks that it passes the page's URL
 * on to the fallback activity and finishes. Another sets the controller's static activity field by
 * reflection, builds the SDK's web view on a folder under the app's files, and checks which page
 * loads add the bridge. The last starts the SDK, collects every receiver event in a list, and
 * checks that a camera frame yields a single fatal-error message and that a sync with a tag prior
 * completes with nothing fetched.
 */
package com.ixtanix.android.vdarsdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.ixtanix.android.vdarsdk.arcore.IxtanixArFallbackActivity
import com.ixtanix.android.vdarsdk.arcore.IxtanixArViewerActivity
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.app.Application
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The AR SDK here: ARCore is not available, so the viewer opens the AR page in its fallback; the engine
 * stand-in can check no licence key and refuses to start, so the SDK reports its fatal error, tracks no camera
 * frame, and a synchronization fetches nothing. The SDK's browser offers its bridge only to the SDK's own pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a library test: the plain Application, not the app's
class ARSdkTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun viewerOpensTheFallbackWhereARCoreIsUnavailable() {
        // The permission is granted first, so the fallback checked below cannot come from a
        // missing camera permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val url = "https://assets.publisher.example/ar/index.html"
        val viewer = Robolectric.buildActivity(IxtanixArViewerActivity::class.java,
            IxtanixArViewerActivity.createViewIntent(app, url, null)).setup().get()

        // nextStartedActivity takes the intent the viewer started during setup; if none was
        // started it is null, and the next line fails with a NullPointerException.
        val next = shadowOf(viewer).nextStartedActivity
        assertEquals(IxtanixArFallbackActivity::class.java.name, next.component?.className)
        // The fallback gets the same URL under the "url" extra, so it opens the same page.
        assertEquals(url, next.getStringExtra("url"))
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun onlyTheSdksOwnPagesReachTheBridge() {
        // The browser keeps its cache in the folder of the SDK's activity (set without starting the engine).
        val activityField = VDARSDKController::class.java.getDeclaredField("androidActivity").apply { isAccessible = true }
        // The field is static, so set(null, ...) writes it without an instance; the test puts null
        // back at its end so later tests do not find this activity there.
        activityField.set(null, Robolectric.buildActivity(Activity::class.java).setup().get())
        val model = app.filesDir.absolutePath + "/arcontent/model"
        val browser = VDARWebView(Intent().putExtra("internalBrowserPath", model), app)
        val client = shadowOf(browser).webViewClient

        // A page from another host comes first: loading it must not add the bridge.
        client.shouldOverrideUrlLoading(browser, "https://elsewhere.example/page.html")
        assertNull(shadowOf(browser).getJavascriptInterface("vdarsdk"))
        // A file URL inside the folder passed as internalBrowserPath counts as the SDK's own page,
        // so after it the "vdarsdk" interface has to exist.
        client.shouldOverrideUrlLoading(browser, "file://$model/index.html")
        assertNotNull(shadowOf(browser).getJavascriptInterface("vdarsdk"))
        activityField.set(null, null)
    }

    @Test
    fun engineRefusesToStartAndSyncFetchesNothing() {
        VDARSDKController.startSDK(app, app.filesDir.absolutePath + "/arcontent", "")
        val controller = VDARSDKController.getInstance()
        val events = ArrayList<String>()
        // Code recognition is turned on, so a codes event could reach the list; the assertion
        // below requires that none did.
        controller.setEnableCodesRecognition(true)
        controller.registerEventReceiver(object : VDARSDKControllerEventReceiver {
            override fun onCodesRecognized(codes: ArrayList<VDARCode>) { events += "codes $codes" }
            override fun onFatalError(message: String) { events += "error $message" }
            override fun onPresentAnnotations() { events += "present" }
            override fun onAnnotationsHidden() { events += "hidden" }
            override fun onTrackingStarted(width: Int, height: Int) { events += "tracking ${width}x$height" }
            override fun onEnterContext(context: VDARContext) { events += "enter $context" }
            override fun onExitContext(context: VDARContext) { events += "exit $context" }
            override fun onRequireSynchronization(priors: ArrayList<VDARPrior>) { events += "sync" }
        })

        // 640*480*3/2 = 460800 bytes, one and a half bytes per pixel of a 640x480 frame.
        controller.processCameraFrame(ByteArray(640 * 480 * 3 / 2), 640, 480)
        val rendered = CountDownLatch(1)
        // The latch waits up to 10 seconds for a task on the rendering thread, so that thread has
        // run before the events are checked.
        controller.runInRenderingThread { rendered.countDown() }
        assertTrue(rendered.await(10, TimeUnit.SECONDS))
        // Events posted to the main looper are delivered only when it idles; without this the list
        // could still be empty.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one entry: the fatal error, with no tracking, codes, annotation or context
        // events.
        assertEquals(listOf("error The system is not yet loaded. Please retry later."), events)

        val synced = CountDownLatch(1)
        var fetched: List<String>? = null
        // The observer can be called more than once; only the call with isCompleted stores the
        // result and releases the latch.
        VDARRemoteController.getInstance().syncRemoteContextsAsynchronouslyWithPriors(listOf(VDARTagPrior("news"))) { _, arg ->
            val info = arg as VDARRemoteController.ObserverUpdateInfo
            if (info.isCompleted) {
                fetched = info.fetchedContexts
                synced.countDown()
            }
        }
        assertTrue(synced.await(10, TimeUnit.SECONDS))
        // Comparing with an empty list also fails when fetchedContexts is null.
        assertEquals(emptyList<String>(), fetched)
    }
}
