/*
 * Builds and posts Android notifications for push messages and for an offline-sync status.
 * setupChannels registers the high-importance push channel and the minimal sync channel that the
 * builders below post on, so it has to run before any notification is shown. The public
 * showNotification blocks while it loads an optional image on an IO thread, then hands the bitmap
 * to the private overload. That overload picks a time-derived id, writes it into the launch and
 * bookmark intents and posts under it. Download notifications reuse one fixed id, so each replaces
 * the previous one until cancelArticleNotification removes it.
 */
package com.mirelia.core.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_MUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.mirelia.core.R
import com.squareup.picasso.Picasso
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class PresseNotificationManager(
        @ApplicationContext private val context: Context
) {

    /**
     * Compat wrapper around the system notification service, shared by every method below.
     */
    private val notificationManager = NotificationManagerCompat.from(context)

    fun setupChannels() {
        val notificationChannel =
                NotificationChannel(CHANNEL_BREAKING_NEWS, "Push Benachrichtigungen", NotificationManager.IMPORTANCE_HIGH)
                        .apply { description = "Push-Benachrichtigungen für die Presse" }
        notificationManager.createNotificationChannel(notificationChannel)

        // sync notification channel: minimal importance, no vibration and no lights
        val syncNotificationChannel =
                NotificationChannel(CHANNEL_OFFLINE_SYNC, "Offline-Sync", NotificationManager.IMPORTANCE_MIN)
                        .apply {
                            description = "Anzeige, während Daten für die Offline-Funktionalität geladen werden"
                            enableVibration(false)
                            enableLights(false)
                        }
        notificationManager.createNotificationChannel(syncNotificationChannel)
    }

    fun showNotification(title: String, message: String, resultPendingIntent: PendingIntent, imageUrl: String?, addToBookmark: Intent?, launchIntentAction: Intent, artId: Int?) {
        // blockingGet holds the calling thread until Picasso finishes; any exception from the load
        // ends up here, leaving the bitmap null so the launcher icon is used instead.
        val bitmap: Bitmap? = try {
            Single.create<Bitmap> { singleEmitter -> singleEmitter.onSuccess(Picasso.get().load(imageUrl).get()) }
                    .subscribeOn(Schedulers.io())
                    .blockingGet()
        } catch (t: Throwable) {
            Timber.e(t, "Error loading bitmap for push")
            null
        }
        showNotification(title, message, resultPendingIntent, bitmap, addToBookmark, launchIntentAction, artId)
    }

    private fun showNotification(title: String, message: String, resultPendingIntent: PendingIntent, bitmap: Bitmap? = null, addToBookmark: Intent?, launchIntentAction: Intent, artId: Int?) {
        val nb = NotificationCompat.Builder(context, CHANNEL_BREAKING_NEWS)
        // the notification id is derived from the current time and passed along with the intents
        val notificationId = System.currentTimeMillis().toInt() % 10000
        // The id also serves as the PendingIntent request code below, and the extra lets the
        // intent's receiver know which notification it came from.
        launchIntentAction.putExtra(NOTIFICATION_ID, notificationId)
        // With an article id the read action opens activities and is mutable from Android 12 on;
        // without one it becomes an immutable broadcast, and FLAG_UPDATE_CURRENT refreshes the
        // extras of a matching pending intent.
        val intent = if (artId != null) PendingIntent.getActivities(context, notificationId, arrayOf(launchIntentAction), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) FLAG_MUTABLE or FLAG_UPDATE_CURRENT else FLAG_UPDATE_CURRENT)
        else PendingIntent.getBroadcast(context, notificationId, launchIntentAction, FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT)
        nb.setSmallIcon(R.drawable.presse_push_icon_new)
                .setColor(ContextCompat.getColor(context.applicationContext, R.color.presse_blue))
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        // Falls back to the app launcher icon whenever no image was loaded.
        if (bitmap != null)
            nb.setLargeIcon(bitmap)
        else
            nb.setLargeIcon(BitmapFactory.decodeResource(context.applicationContext.resources, R.mipmap.ic_launcher))

        // bookmark button, based on the 'addToBookmark' intent prepared by the caller
        if(addToBookmark != null) {
            // Gets the same id as the read action, so its handler can refer to this notification.
            addToBookmark.putExtra(NOTIFICATION_ID, notificationId)
            val bookmarkIntent = PendingIntent.getBroadcast(context, notificationId, addToBookmark, FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT)
            nb.addAction(R.drawable.ic_bookmark_empty_dark, context.getString(R.string.push_notification_bookmark_button), bookmarkIntent)
        }
        // The read action is added after the optional bookmark action, so it appears second when
        // both exist.
        nb.addAction(R.drawable.presse_push_icon_new, context.getString(R.string.push_notification_read_button), intent)
                .setAutoCancel(true)
                .setVibrate(longArrayOf(0, 500, 100, 500))
                .setContentIntent(resultPendingIntent)

        val notification = nb.build()

        notificationManager.notify(notificationId, notification)
    }

    /**
     * Replaces the previous download notification (only one supported) with a new one
     * @param message string to show in the notification
     */
    fun showArticleDownloadNotification(message: String) {
        val notification = NotificationCompat.Builder(context, CHANNEL_OFFLINE_SYNC)
                .setSmallIcon(R.drawable.ic_download_white_24dp)
                .setContentTitle("Offline Sync")
                .setContentText(message)
                .setVibrate(longArrayOf())
                .build()
        // Posting under the fixed id replaces any download notification already shown.
        notificationManager.notify(ARTICLE_NOTIFICATION_ID, notification)
    }

    /**
     * Removes the article download notification from the user's bar
     */
    fun cancelArticleNotification() {
        notificationManager.cancel(ARTICLE_NOTIFICATION_ID)
    }

    companion object {
        // the same notification ID is used for every article download notification, so that a new one replaces the old one
        private const val ARTICLE_NOTIFICATION_ID = 1
        const val CHANNEL_BREAKING_NEWS = "breaking_news"
        const val CHANNEL_OFFLINE_SYNC = "offline_sync"
        /**
         * Intent extra key that carries the notification id.
         */
        const val NOTIFICATION_ID = "notification_id"
    }
}
