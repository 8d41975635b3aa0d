/*
 * Handles notification actions: a bookmark action passes the article and notification ids to
 * PushNotificationBookmarkWorker, and a read action cancels the notification.
 */
package com.mirelia.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat

class PushNotificationActionHandlerBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Missing extras default to 0 or false, so a bookmark intent without an article id still
        // enqueues the worker, which reports an error for id 0.
        val articleId = intent?.getIntExtra(PresseFirebaseMessagingService.PUSH_NOTIFICATION_ARTICLE_ID, 0)
        val bookmark = intent?.getBooleanExtra(PresseFirebaseMessagingService.PUSH_NOTIFICATION_ACTION_BOOKMARK, false)
        val read = intent?.getBooleanExtra(PresseFirebaseMessagingService.PUSH_NOTIFICATION_ACTION_READ, false)
        val notificationID = intent?.getIntExtra("notification_id", 0)

        if (bookmark == true && notificationID != null && articleId != null) {
            PushNotificationBookmarkWorker.run(context, articleId, notificationID)
        } else {
            bookmark?.let {
                if (read == true) {
                    notificationID?.let {
                        NotificationManagerCompat.from(context).cancel(it)
                    }
                }
            }
        }
    }
}
