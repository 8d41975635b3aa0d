/*
 * Checks the push features through Robolectric: deep links that open the push topic and author
 * settings, a received FCM message turned into a notification whose intent opens its article, and
 * an in-app message drawn by the display that a BaseActivity screen registers. The deep-link tests
 * go through openSettings, which taps the settings button without settling first, so each test
 * then waits with AppHost.awaitShown. Class hooks skip every test when ObjectBox can't load and
 * stop AppHost's servers once at the end.
 */
package com.mirelia

import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.mirelia.push.PresseFirebaseMessagingService
import com.mirelia.ui.article.activity.ArticleActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.ModalMessage
import com.google.firebase.inappmessaging.model.Text

/**
 * The push jobs: a push arrives and is opened, the push settings deep links, and an in-app message
 * shown on a screen that displays them (x86_64 only, see AppHost.assumeObjectBoxLoads).
 */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun onlyOnX86_64() = AppHost.assumeObjectBoxLoads()

        @JvmStatic
        @AfterClass
        fun stopStandins() = AppHost.stopStandins()
    }

    /** Opens the settings screen as the user does after following the link. */
    private fun openSettings(link: String): Activity {
        // settleMillis 0 taps settings at once; the callers wait for the screen themselves.
        val activity = AppHost.launch(link, settleMillis = 0)
        activity.findViewById<android.view.View>(R.id.settings).performClick()
        return activity
    }

    @Test
    fun followAuthorLinkOpensTheAuthors() {
        val activity = openSettings("mirelia://follow-author") as FragmentActivity
        // The authors' screen lists the topics' authors: a header with the topic ("autoren"), a switch per author.
        AppHost.awaitShown(activity) { it.contains("\"Autoren\"") && it.contains("\"Anna Mayr\"") }
        val list = (activity.supportFragmentManager.findFragmentByTag("push_author") as PreferenceFragmentCompat).listView
        val shown = AppHost.describe(list)
        // Only shown TextViews with a height above zero count, so rows laid out at zero height are
        // left out.
        val texts = AppHost.views(list).filterIsInstance<TextView>().filter { it.isShown && it.height > 0 }
        val header = texts.firstOrNull { it.text.toString() == "Autoren" }
        val author = texts.firstOrNull { it.text.toString() == "Anna Mayr" }
        // The header must take less than a quarter of the list, e.g. under 500 px when the list is
        // 2000 px tall, so a header stretched over the screen fails.
        assertTrue(shown, header != null && header.height < list.height / 4)
        // Climbs from the author's text to the list's direct child, its row; the sequence ends at
        // a parent that is not a View.
        val row = generateSequence(author?.parent as? View) { it.parent as? View }.firstOrNull { it.parent === list }
        // That row must show a switch.
        assertTrue(shown, row != null && AppHost.views(row).any { it is CompoundButton && it.isShown })
        // Its view made again (as on a return from the back stack), it lists each topic's authors once.
        val fragment = activity.supportFragmentManager.findFragmentByTag("push_author") as PreferenceFragmentCompat
        val count = fragment.preferenceScreen.preferenceCount
        // Detaching and then attaching with commitNow destroys and rebuilds the fragment's view at
        // once.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        AppHost.settle(3000)
        // An equal count means the rebuilt view did not add the authors a second time.
        assertEquals(shown, count, fragment.preferenceScreen.preferenceCount)
    }

    @Test
    fun receivedPushOpensItsArticle() {
        AppHost.startStandins()
        // A data message whose uri carries article 6100001 in its path.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
            mapOf("title" to "Eilmeldung", "text" to "Budget beschlossen",
                "uri" to "https://www.publisher.example/politik/innenpolitik/6100001/nationalrat-beschliesst-budget")
        ).build()
        // The service is built by Robolectric and its handler called directly, with no Firebase
        // delivery.
        Robolectric.buildService(PresseFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Exactly one notification must have been posted.
        val notification = shadowOf(manager).allNotifications.single()
        // The PendingIntent's saved intent is read through its shadow; the last one is taken.
        val intent = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(ArticleActivity::class.java.name, intent.component?.className)
        // The article screen takes the article id from the push's link.
        val activity = AppHost.launch(intent.toUri(android.content.Intent.URI_INTENT_SCHEME), settleMillis = 0)
        val shown = AppHost.awaitShown(activity) { it.contains("Der Nationalrat hat am Donnerstag") }
        assertTrue(shown, shown.contains("Der Nationalrat hat am Donnerstag"))
    }

    @Test
    fun pushLinkOpensTheTopics() {
        // Waits for two of the topic labels, then asserts on the same text.
        val shown = AppHost.awaitShown(openSettings("mirelia://push-notifications")) { it.contains("Eilmeldungen") && it.contains("Der Morgen") }
        assertTrue(shown, shown.contains("Eilmeldungen") && shown.contains("Der Morgen"))
    }

    @Test
    fun inAppMessageShowsOnTheScreensThatDisplayThem() {
        // The app's in-app display is BaseActivity's (set in onStart); the main screen is no BaseActivity.
        val activity = AppHost.launch("intent:#Intent;component=com.mirelia/.activities.FontSizeActivity;end", settleMillis = 0) as FragmentActivity
        // The display component is a private field read by reflection, so a field under another
        // name throws NoSuchFieldException here.
        val field = FirebaseInAppMessaging::class.java.getDeclaredField("displayComponent").apply { isAccessible = true }
        val display = field.get(FirebaseInAppMessaging.getInstance()) as FirebaseInAppMessagingDisplay
        // No-op callbacks, since only the dialog's view is checked.
        val callbacks = object : FirebaseInAppMessagingDisplayCallbacks {
            override fun impressionDetected() {}
            override fun messageDismissed(dismissType: FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType) {}
        }
        // A modal message with a title and body; the remaining arguments are null.
        display.displayMessage(ModalMessage(Text("Neu in der App"), Text("Hören Sie unsere Podcasts."), null, null), callbacks)
        AppHost.settle(100)
        // The cast fails if no fragment tagged inAppMessage was added to this activity.
        val dialog = activity.supportFragmentManager.findFragmentByTag("inAppMessage") as DialogFragment
        // requireView throws if the dialog has no view.
        val shown = AppHost.describe(dialog.requireView())
        assertTrue(shown, shown.contains("Neu in der App") && shown.contains("Hören Sie unsere Podcasts."))
    }
}
