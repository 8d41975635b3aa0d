/*
 * Turns Firebase data messages into system notifications. It reads title, text, link, channel ids
 * and image from the payload, records a tracking event, then picks the screen a tap opens: the
 * main screen for the epaper topic, the article screen for a link, or else the main screen. A link
 * with an article id also gets a bookmark action for
 * PushNotificationActionHandlerBroadcastReceiver, and PresseNotificationManager shows the result.
 */
package com.mirelia.push

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.mirelia.R
import com.mirelia.activities.MainActivity
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.PresseNotificationManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Article
import com.mirelia.ui.article.activity.ArticleActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class PresseFirebaseMessagingService : Hilt_PresseFirebaseMessagingService() {

    @Inject
    lateinit var presseNotificationManager: PresseNotificationManager

    @Inject
    lateinit var trackingManager: TrackingManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Firebase msg from :" + remoteMessage.from)

        // Messages with an empty data map are only logged; no notification is built for them.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Firebase msg data: " + remoteMessage.data)
            showNotification(remoteMessage)
        }
    }

    private fun showNotification(remoteMessage: RemoteMessage) {
        val topic = remoteMessage.from
        var title = remoteMessage.data[KEY_TITLE]
        val message = remoteMessage.data[KEY_TEXT] ?: ""

        // A sender such as "/topics/breakingnews" yields the channel "breakingnews"; a null or
        // empty sender gives an empty channel.
        val channel = if (topic.isNullOrEmpty()) "" else topic.removePrefix("/topics/")

        // A missing or empty title falls back to the breaking-news string resource, whatever the
        // channel.
        if (title.isNullOrEmpty()) {
            title = when (channel) {
                "breakingnews" -> getString(R.string.pref_title_push_breaking_news)
                else -> getString(R.string.pref_title_push_breaking_news)
            }
        }

        var url: String? = remoteMessage.data[KEY_URI]
        val channelIDs = remoteMessage.data[KEY_CHANNELS]
        val imageUrl = remoteMessage.data[KEY_IMAGE]

        var articleId: Int? = null

        if (!url.isNullOrEmpty()) {
            // Ensures a trailing slash before parsing, e.g. ".../123" becomes ".../123/";
            // articleId stays null without a link or when parsing finds none.
            if (url.last() != '/') url = "$url/"

            articleId = Article.parseArticleId(url)
        }

        // Recorded for every data message reaching here, before any intent is built.
        trackingManager.trackFirebaseClickEvent(
            ClickEvent.InteractionPushNotificationSent(
                channelIDs,
                title,
                message,
                articleId
            )
        )

        var bookmarkIntent: Intent? = null

        // The epaper check comes first, so an epaper push that also carries a link opens the main
        // screen and gets no bookmark action.
        val intent: Intent = if (channel == "epaper-overview") {
            Intent(this, MainActivity::class.java).apply {
                putExtra(PUSH_NOTIFICATION_EPAPER, true)
                putExtra(PUSH_NOTIFICATION_CLICK, "push-notification")
                putExtra(PUSH_NOTIFICATION_TITLE, title)
                putExtra(PUSH_NOTIFICATION_CHANNEL, channelIDs ?: "")
                putExtra(PUSH_NOTIFICATION_MSG, message)
            }
        } else if (!url.isNullOrEmpty()) {
            Intent(this, ArticleActivity::class.java).apply {
                putExtra("com.mirelia.ressortName", title)

                putExtra(PUSH_NOTIFICATION_TITLE, title)
                putExtra(PUSH_NOTIFICATION_CHANNEL, channelIDs ?: "")
                putExtra(PUSH_NOTIFICATION_MSG, message)

                data = Uri.parse(url)

                articleId?.let {
                    val actionIntent = Intent(this@PresseFirebaseMessagingService, PushNotificationActionHandlerBroadcastReceiver::class.java)
                    actionIntent.putExtra(PUSH_NOTIFICATION_ARTICLE_ID, it)
                    actionIntent.putExtra(PUSH_NOTIFICATION_ACTION_BOOKMARK, true)
                    bookmarkIntent = actionIntent
                    putExtra(PUSH_NOTIFICATION_CLICK, "push-notification")
                    putExtra(PUSH_NOTIFICATION_ARTICLE_ID, it)
                } ?: run {
                    putExtra(PUSH_NOTIFICATION_CLICK, "push-notification")
                }
            }
        } else {
            Intent(this, MainActivity::class.java).apply {
                putExtra(PUSH_NOTIFICATION_CLICK, "push-notification")
                putExtra(PUSH_NOTIFICATION_TITLE, title)
                putExtra(PUSH_NOTIFICATION_CHANNEL, channelIDs ?: "")
                putExtra(PUSH_NOTIFICATION_MSG, message)
            }
        }

        val readIntent: Intent

        // With an article id the read action reuses the tap intent itself, so the read flag below
        // lands on that intent too; otherwise it targets the broadcast receiver, which cancels the
        // notification on a read flag.
        if (articleId != null) {
            readIntent = intent
        } else {
            readIntent = Intent(this, PushNotificationActionHandlerBroadcastReceiver::class.java)
        }

        readIntent.putExtra(PUSH_NOTIFICATION_ACTION_READ, true)

        val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(this).apply {
            // Adds the Intent that starts the Activity to the top of the stack

            addNextIntent(intent)
        }

        // Android 12 and later require a mutability flag. With the fixed request code 0 and
        // FLAG_UPDATE_CURRENT, a later push whose intent matches an earlier one replaces its
        // extras.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // getPendingIntent may return null, and then no notification is shown.
        pendingIntent?.also {
            presseNotificationManager.showNotification(
                title ?: "", message, it, imageUrl, bookmarkIntent,
                readIntent, articleId
            )
        }
    }

    companion object {

        /**
         * Extra keys set on the intents built above; the receiver reads the bookmark, read and
         * article id keys.
         */
        const val PUSH_NOTIFICATION_CLICK = "notification.click"
        const val PUSH_NOTIFICATION_CHANNEL = "notification.channel"
        const val PUSH_NOTIFICATION_MSG = "notification.msg"
        const val PUSH_NOTIFICATION_EPAPER = "notification.epaper-overview"
        const val PUSH_NOTIFICATION_TITLE = "notification.title"
        const val PUSH_NOTIFICATION_ACTION_BOOKMARK = "notification.action.bookmark"
        const val PUSH_NOTIFICATION_ACTION_READ = "notification.action.read"
        const val PUSH_NOTIFICATION_ARTICLE_ID = "notification.articleId"

        /**
         * Keys looked up in the Firebase message data map.
         */
        private const val KEY_TITLE = "title"
        private const val KEY_TEXT = "text"
        private const val KEY_CHANNELS = "channels"
        private const val KEY_IMAGE = "image"
        private const val KEY_URI = "uri"
    }
}
