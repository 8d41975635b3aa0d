/*
 * Runs one survey session end to end under Robolectric on a bare Activity. It starts the session
 * and waits until the invitation fragment fills the content container. It checks that the
 * fragment's WebView received the offer and country, then acts as the page by calling the
 * registered "Android" bridge. Last, it checks that a VIEW intent for the questionnaire URL was
 * started and that the fragment is gone.
 */
package de.daltalix.android.qdslib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.app.Application
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The survey session as MainActivity starts it: the invitation shows over the activity's content, its page
 * answers through the JS bridge "Android"; "PARTICIPATE---<url>" opens the questionnaire, and the invitation closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a library test: the plain Application, not the app's
class QdsInappTest {

    @Test
    fun invitationShowsAndTheBridgeOpensTheQuestionnaire() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        QdsInappWrapper(activity).startSession("OFFER_ID", "at")

        // The participant ids are gathered in the background, then the invitation is added on the UI thread.
        val deadline = System.currentTimeMillis() + 10_000
        // Robolectric's main looper runs posted work only when idled, so each pass sleeps for the
        // background step and then idles; after ten seconds without the fragment the loop ends and
        // the cast below fails.
        while (activity.fragmentManager.findFragmentById(android.R.id.content) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val fragment = activity.fragmentManager.findFragmentById(android.R.id.content) as QdsInappFragment
        val webView = fragment.view!!.findViewById<WebView>(R.id.libwebView)
        assertTrue(shadowOf(webView).lastLoadData.data.contains("offer=OFFER_ID&country=at"))

        val bridge = shadowOf(webView).getJavascriptInterface("Android") as QdsInappJsInterfaceClass
        bridge.showAlert("PARTICIPATE---https://survey.example/questionnaire?id=1")
        // The bridge is called from the test thread, so idling runs whatever it queued for the
        // main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://survey.example/questionnaire?id=1", opened.dataString)
        assertNull(activity.fragmentManager.findFragmentById(android.R.id.content))
    }
}
