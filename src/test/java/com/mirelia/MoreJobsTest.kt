/*
 * Drives the More screen through Robolectric: each test starts the app via AppHost, opens More by
 * tapping the toolbar's settings button, then clicks preference rows and checks the intents
 * started, the dialogs and toasts shown or the files written. The companion's helpers are shared
 * by every test, and openMore ends with layOut so the list's rows exist as views before anything
 * reads them. Tests that check started activities first drain the shadow's queue, so each later
 * nextStartedActivity is the one launched by the click just before it.
 */
package com.mirelia

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.view.menu.ActionMenuItemView
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import com.mirelia.activities.FontSizeActivity
import com.mirelia.activities.LicenseActivity
import com.mirelia.fragment.MoreFragment
import com.mirelia.fragment.ShopFragment
import com.mirelia.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import android.content.Intent
import java.io.File
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast

/**
 * The More screen's jobs, from the launcher activity's settings button, against the
 * stand-in servers: nobody is signed in, consent goes through the Didomi stand-in to the data lake, the settings
 * entries open their screens, and the developer options stay behind their password.
 */
@RunWith(RobolectricTestRunner::class)
class MoreJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun onlyOnX86_64() = AppHost.assumeObjectBoxLoads()

        @JvmStatic
        @AfterClass
        fun stopStandins() = AppHost.stopStandins()

        /** Starts the app as the launcher does and taps the toolbar's settings button. */
        fun openMore(settleMillis: Long = 5000): FragmentActivity {
            // The cast is needed because pref reads supportFragmentManager; settleMillis is raised
            // only by the consent test.
            val activity = AppHost.launch(settleMillis = settleMillis) as FragmentActivity
            activity.findViewById<View>(R.id.settings).performClick()
            // Settling after the click lets the transaction that shows MoreFragment run before the
            // window is laid out.
            AppHost.settle(2000)
            layOut(activity)
            return activity
        }

        /** Lays the window out at once, so the preference list holds the rows it shows. */
        fun layOut(activity: Activity) {
            val root = activity.window.decorView
            val metrics = activity.resources.displayMetrics
            // The height is four screens, so rows further down the list also get views and appear
            // in AppHost.shownText; with one screen's height they would stay unbound.
            root.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels * 4, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels * 4)
        }

        /**
         * The !! makes a missing key fail here, and the cast fails if the fragment under
         * MoreFragment.TAG is not a MoreFragment.
         */
        fun pref(activity: FragmentActivity, key: String): Preference =
            (activity.supportFragmentManager.findFragmentByTag(MoreFragment.TAG) as MoreFragment).findPreference(key)!!

        /** The dialog on screen that shows the given text. */
        fun dialogShowing(text: String): Dialog = ShadowDialog.getShownDialogs()
            .last { it.isShowing && AppHost.describe(it.window!!.decorView).contains(text) }

        /**
         * Depth-first search that returns the view itself when it matches, or else the first match
         * among its children in child order; a leaf that does not match gives null, so an EditText
         * nested two levels down in a dialog is still found.
         */
        fun <T : View> find(view: View, type: Class<T>): T? = when {
            type.isInstance(view) -> type.cast(view)
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
            else -> null
        }
    }

    @Test
    fun moreShowsTheLoginEntryAsNobodyIsSignedIn() {
        val shown = AppHost.shownText(openMore())
        // The labels are matched with their quotes, as they appear in the description; passing
        // shown as the message prints the whole screen on failure.
        assertTrue(shown, shown.contains("\"Nicht angemeldet\"") && shown.contains("\"Anmelden\""))
        assertFalse(shown, shown.contains("\"Abmelden\"") || shown.contains("\"E-Paper-Schlüssel\""))
        // Signing in from a locked article's paywall: the sign-in stand-in refuses, the article's loading dialog
        // closes and the paywall stays.
        val article = AppHost.launch(AppHost.articleIntent(6100002))
        // Waits until the description names the paywall's already-subscriber view.
        AppHost.awaitShown(article) { it.contains("#tv_already_subscriber") }
        article.findViewById<View>(R.id.tv_already_subscriber).performClick()
        AppHost.settle(3000)
        // Every dialog shown so far is kept, so each one's context chain is walked through
        // ContextWrapper.baseContext until it reaches the article activity; this drops dialogs
        // from the More screen, and single then needs exactly one with the user-data loading
        // message.
        val loading = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>()
            .filter { dialog -> generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === article } }
            .single { shadowOf(it).message == article.getString(com.mirelia.epaper.R.string.dialog_loading_userdata) }
        // The dialog was shown and must be closed again once sign-in is refused.
        assertFalse(loading.isShowing)
        assertTrue(AppHost.shownText(article).contains("#tvPurchaseTitle"))
    }

    @Test
    fun theOfferForAnUnpaidUserIsShownAgainWhenTheScreenIsRecreated() {
        val activity = openMore()
        pref(activity, activity.getString(R.string.pref_key_buy_abo)).performClick()
        AppHost.settle(2000)
        // The offer is picked out by its first-purchase button.
        val offer = dialogShowing("#btnBuyFirst")
        // A turn of the screen: the system makes the activity and the open offer anew.
        activity.recreate()
        AppHost.settle(3000)
        // dialogShowing takes the last dialog that is still showing, so this fails both when no
        // offer comes back and when the old instance is reused.
        assertNotSame(offer, dialogShowing("#btnBuyFirst"))
    }

    @Test
    fun settingsEntriesOpenFontSizeLicencesAndTerms() {
        val activity = openMore()
        val started = shadowOf(activity)
        // Pops every intent started while More opened, so the next read returns only what the
        // following click started.
        while (started.nextStartedActivity != null) Unit
        pref(activity, "key_more_fontsize").performClick()
        assertEquals(FontSizeActivity::class.java.name, started.nextStartedActivity.component!!.className)
        pref(activity, "key_more_lic").performClick()
        assertEquals(LicenseActivity::class.java.name, started.nextStartedActivity.component!!.className)
        pref(activity, "key_more_agb").performClick()
        val terms = started.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertTrue(terms.getStringExtra("com.mirelia.web.url")!!.contains("agb"))
        pref(activity, "key_more_imp").performClick()
        // The imprint intent is actually run: the WebViewActivity built from it must load the
        // imprint address in its web view.
        val imprint = Robolectric.buildActivity(WebViewActivity::class.java, started.nextStartedActivity).setup().get()
        assertEquals("https://www.publisher.example/impressum", shadowOf(imprint.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        pref(activity, "key_more_contact").performClick()
        // The contact intent is read only after settling, so it may be started from queued work.
        AppHost.settle(2000)
        val mail = started.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The send intent must name exactly one recipient.
        assertEquals("kontakt@publisher.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    @Test
    fun theLicencesEntryShowsTheLicenceList() {
        val activity = openMore()
        val started = shadowOf(activity)
        while (started.nextStartedActivity != null) Unit
        pref(activity, "key_more_lic").performClick()
        // The intent goes through its URI form because AppHost.launch takes a link string.
        val licences = AppHost.launch(started.nextStartedActivity.toUri(Intent.URI_INTENT_SCHEME), settleMillis = 1000)
        // Lays the licence list out before its text is read.
        layOut(licences)
        AppHost.settle(500)
        val shown = AppHost.shownText(licences)
        assertTrue(shown, shown.contains("\"${licences.getString(R.string.title_activity_licenses)}\""))
        assertTrue(shown, shown.contains("#title") && shown.contains("\"Alex Sample - CircularReveal\"") &&
            shown.contains("\"Square - OkHttp\"") && shown.contains("\"Taylor Demo - RoundedImageView\""))
    }

    @Test
    fun theShopOpensInTheBrowserFromItsMenu() {
        val activity = openMore()
        pref(activity, "key_more_shop").performClick()
        AppHost.settle(2000)
        // Laid out again after the shop opens, so the toolbar's menu items exist as views.
        layOut(activity)
        val started = shadowOf(activity)
        while (started.nextStartedActivity != null) Unit
        // single fails if no menu item, or more than one, carries action_open.
        AppHost.views(activity.window.decorView).filterIsInstance<ActionMenuItemView>()
            .single { it.itemData.itemId == R.id.action_open }.performClick()
        val browser = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The shop's web view loads the shop's address, which the open item hands to the browser.
        val shop = activity.supportFragmentManager.fragments.filterIsInstance<ShopFragment>().single().view as WebView
        assertEquals("https://www.publisher.example/shop", shadowOf(shop).lastLoadedUrl)
        assertEquals("https://www.publisher.example/shop", browser.dataString)
    }

    @Test
    fun consentIsUploadedAndThePrivacySettingsShowTheNotice() {
        // Past the application's 7.5 s upload timer, so the More screen's consent record is uploaded alone.
        val activity = openMore(settleMillis = 10_000)
        val consent = File(activity.filesDir, "consent.json")
        // Polls up to 60 times, settling one second each time, and stops once the file exists and
        // holds an empty list; it never fails by itself, so a timeout shows up in the assertion
        // that follows.
        for (i in 0 until 60) if (consent.exists() && consent.readText() == "[]") break else AppHost.settle(1000)
        // The record stored on the More screen's start left the queue only on the data lake's success answer.
        assertEquals("[]", consent.readText())
        pref(activity, "key_more_privacy_settings").performClick()
        AppHost.settle(1000)
        val notice = dialogShowing("We and our partners use your data")
        (notice as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle(1000)
        assertFalse(notice.isShowing)
    }

    @Test
    fun aWrongPasswordKeepsTheDeveloperOptionsClosed() {
        val activity = openMore()
        val version = pref(activity, "version")
        // The test taps the version row ten times to bring up the password dialog.
        repeat(10) { version.performClick() }
        AppHost.settle(500)
        val gate = dialogShowing("Dev Options") as androidx.appcompat.app.AlertDialog
        // Types a wrong password into the first EditText in the dialog's view tree.
        find(gate.window!!.decorView, EditText::class.java)!!.setText("falsch")
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle(500)
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast())
        // Neither the developer-options fragment nor its row may appear after the refusal.
        assertNull(activity.supportFragmentManager.findFragmentByTag("dev_options"))
        assertFalse(pref(activity, activity.getString(R.string.pref_key_dev_options)).isVisible)
    }
}
