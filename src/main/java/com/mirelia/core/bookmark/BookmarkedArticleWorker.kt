/*
 * A WorkManager coroutine worker that runs on the IO dispatcher, asks bookmark storage for the
 * bookmarked article ids that have no cached article, and requests each one through the patron API
 * in turn. The companion's run() enqueues one one-time request carrying a tag and input data,
 * though doWork never reads that input. Any exception during the loop ends the whole run as a
 * failure, not a retry.
 */
package com.mirelia.core.bookmark

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.remote.SafePatronApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This worker loads all bookmarked articles that are not cached.
 */
class BookmarkedArticleWorker @AssistedInject constructor(
        @Assisted appContext: Context,
        @Assisted workerParmas: WorkerParameters,
        private val bookmarkStorage: BookmarkStorage,
        private val patronApi: SafePatronApi
): CoroutineWorker(appContext, workerParmas) {

    companion object {
        private const val TAG = "BookmarkedArticleWorker"
        /**
         * Evaluates to "BookmarkedArticleWorker-OneTime" and serves as both the request tag and
         * the input value.
         */
        private const val ONE_TIME_TAG = "${TAG}-OneTime"

        fun run(context: Context) {
            val workRequest = OneTimeWorkRequestBuilder<BookmarkedArticleWorker>()
                    .addTag(ONE_TIME_TAG)
                    .setInputData(workDataOf(TAG to ONE_TIME_TAG))
                    .build()
            // Uses plain enqueue rather than unique work, so two calls to run queue two
            // independent requests.
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // Requests run one after another, and the first exception stops the loop, so later ids
            // are not requested in that run.
            bookmarkStorage.getBookmarkedArticleWhereNoArticleIsCached().forEach { articleId ->
                patronApi.loadArticleForBookmark(articleId)
            }
        } catch(exception: Exception) {
            // failure() ends the work as finished, so WorkManager does not reschedule it.
            return@withContext Result.failure()
        }
        return@withContext Result.success()
    }
}
