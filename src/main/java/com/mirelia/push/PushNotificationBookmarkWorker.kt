/*
 * Bookmarks an article in the background after the notification's bookmark action. run packs the
 * article and notification ids into WorkManager input data and enqueues a one-time request; doWork
 * removes the notification, loads the article through SafePatronApi and, if it converts to a
 * content item, adds it through BookmarkService and shows a toast.
 */
package com.mirelia.push

import android.content.Context
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.mirelia.R
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.main.toDeepSeaContentItem
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushNotificationBookmarkWorker @AssistedInject constructor(@Assisted appContext: Context, @Assisted params: WorkerParameters,
                                                                 private val patronApi: SafePatronApi, private val pianoAbohubApi: PianoAbohubApi,
                                                                 private val prefRepo: PrefRepo, private val bookmarkService: BookmarkService) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val articleID = inputData.getInt(ARTICLE_ID, 0)
        val notificationID = inputData.getInt(NOTIFICATION_ID, 0)

        // Cancelled first, so the notification goes away whether or not the bookmark succeeds.
        NotificationManagerCompat.from(applicationContext).cancel(notificationID)

        // 0 is the default for a missing id and counts as an error; this path ends in the final
        // failure result.
        if (articleID == 0) {
            showToast(applicationContext, applicationContext.getString(R.string.push_notification_bookmark_error))
        } else {
            when (val response = patronApi.getArticle(articleID)) {
                is NetworkResult.Success -> {
                    val apiContent: ContentItem? = response.data.body()
                    val deepSeaContentItem = apiContent?.toDeepSeaContentItem(null)

                    // A null body or failed conversion skips the bookmark and toast, yet the work
                    // still reports success.
                    if (deepSeaContentItem != null) {
                        bookmarkService.checkIfArticleIsAlreadyBookmarkedOtherwiseAdd(articleID)

                        // Picks the first-bookmark tip over the plain saved message.
                        if (prefRepo.isFirstBookmark()) {
                            val tip = applicationContext.getString(R.string.bookmark_save_first)
                            showToast(applicationContext, tip)
                        } else {
                            showToast(applicationContext, applicationContext.getString(R.string.bookmark_save))
                        }
                    }

                    return Result.success()
                }
                else -> {
                    // Any non-success network result shows the error toast and fails the work.
                    showToast(applicationContext, applicationContext.getString(R.string.push_notification_bookmark_error))
                    return Result.failure()
                }
            }
        }

        return Result.failure()
    }

    private suspend fun showToast(context: Context, message: String) {
        // A Toast needs a thread with a Looper, so this switches from the worker's background
        // thread to the main dispatcher.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val TAG = "PushNotificationBookmarkWorker"
        const val ARTICLE_ID = "ArticleID"
        const val NOTIFICATION_ID = "NotificationID"

        /**
         * A null articleID is stored as 0, which doWork treats as an error.
         */
        fun run(context: Context, articleID: Int?, notificationID: Int) {
            val inputData = Data.Builder()
                    .putInt(ARTICLE_ID, articleID ?: 0)
                    .putInt(NOTIFICATION_ID, notificationID)
                    .build()

            // Each call enqueues a separate request, so triggering the action twice runs the
            // worker twice.
            val wordRequest = OneTimeWorkRequest.Builder(PushNotificationBookmarkWorker::class.java)
                    .setInputData(inputData)
                    .build()

            WorkManager
                    .getInstance(context)
                    .enqueue(wordRequest)
        }
    }
}
