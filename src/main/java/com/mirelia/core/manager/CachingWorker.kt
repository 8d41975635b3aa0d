/*
 * Downloads articles in bulk and then loads sections as a WorkManager job, showing progress
 * through a notification. doWork runs preloadArticles first and calls loadRessorts only when that
 * returns SUCCESS. The companion's run enqueues a one-time request and exposes that request's
 * WorkInfo as a Flow. The prefRepo.lastUpdatedArticles timestamp, written only after the sections
 * load, limits how often the article download runs. A maintenance outcome is passed back as output
 * data under TAG.
 */
package com.mirelia.core.manager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.util.asFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import timber.log.Timber

class CachingWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParmas: WorkerParameters,
    private val contentStorage: ContentStorage,
    private val patronApi: SafePatronApi,
    private val prefRepo: PrefRepo,
    private val presseNotificationManager: PresseNotificationManager
) : CoroutineWorker(
    appContext,
    workerParmas
) {
    companion object {

        val TAG: String = "CachingWorker"
        val ONE_TIME_TAG = TAG + "-OneTime"
        val SHOW_MAINTENANCE_DIALOG = TAG + "-SHOW_MAINTENANCE_DIALOG"
        /**
         * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is beyond Int range, so the L
         * suffixes keep the product in Long.
         */
        private const val ARTICLES_PURGE_TIME = 30L * 24L * 60L * 60L * 1000L //30 days
        /**
         * 900,000 ms is 15 minutes; this Int is widened when it is added to the Long timestamp in
         * preloadArticles.
         */
        private const val MIN_ARTICLES_UPDATE_TIME = 900000 //15 minutes

        /**
         * Looks up the state by this request's id, so observers see only this run's state changes
         * and, on success, its output data.
         */
        fun run(context: Context): Flow<WorkInfo> {
            val workRequest = OneTimeWorkRequest.Builder(CachingWorker::class.java)
                .addTag(ONE_TIME_TAG)
                .setInputData(Data.Builder().put(TAG, ONE_TIME_TAG).build())
                .build()
            WorkManager.getInstance(context).enqueue(workRequest)
            return WorkManager.getInstance(context).getWorkInfoByIdLiveData(workRequest.id).asFlow()
        }

    }

    enum class PrefetchResult {
        SUCCESS,
        FAILURE,
        SHOW_MAINTENANCE,
        ALREADY_FETCHED
    }

    /**
     * ALREADY_FETCHED counts as success without touching sections, while SHOW_MAINTENANCE succeeds
     * with SHOW_MAINTENANCE_DIALOG in the output so callers can tell it apart from a normal
     * success.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        when (preloadArticles()) {
            PrefetchResult.SUCCESS -> {
                when (loadRessorts()) {
                    PrefetchResult.SUCCESS -> Result.success()
                    else -> Result.failure()
                }
            }
            PrefetchResult.FAILURE -> Result.failure()
            PrefetchResult.ALREADY_FETCHED -> Result.success()
            PrefetchResult.SHOW_MAINTENANCE ->
                Result.success(
                    Data.Builder()
                        .put(TAG, SHOW_MAINTENANCE_DIALOG)
                        .build()
                )
        }

    }

    private suspend fun preloadArticles(): PrefetchResult {
        // Example: with the last update at 1,000,000 and now at 1,500,000, 1,500,000 < 1,900,000,
        // so the download is skipped. A failed run never updates the timestamp, so the next run
        // tries again.
        if (System.currentTimeMillis() < prefRepo.lastUpdatedArticles + MIN_ARTICLES_UPDATE_TIME) {
            Timber.d("Below min update time, skipping articles bulk download")
            return PrefetchResult.ALREADY_FETCHED
        }

        // Remove Articles older than X days from Database
        contentStorage.deleteOldContentItems(ARTICLES_PURGE_TIME)

        delay(8000)
        // A NetworkResult.Success still wraps a raw response whose HTTP status can be an error, so
        // the status is checked below.
        return when (val articlesResult = patronApi.getArticles()) {
            is NetworkResult.Success -> {
                presseNotificationManager.showArticleDownloadNotification("Speichere Artikel")
                when {
                    // 503 must be checked before isSuccessful because a 503 response is also
                    // unsuccessful and would otherwise be reported as a plain FAILURE.
                    articlesResult.data.code() == 503 -> {
                        presseNotificationManager.cancelArticleNotification()
                        PrefetchResult.SHOW_MAINTENANCE
                    }
                    !articlesResult.data.isSuccessful || articlesResult.data.body() == null -> {
                        presseNotificationManager.cancelArticleNotification()
                        PrefetchResult.FAILURE
                    }
                    else -> {
                        Timber.d("Loading articles succeeded")
                        // Items with id 0 are dropped. The notification stays up on this path;
                        // loadRessorts, which runs next, changes its text and cancels it.
                        articlesResult.data.body()?.let { contentItems ->
                            contentItems
                                .filter { contentItem -> contentItem.id != 0 }
                                .forEach { contentItem ->
                                    contentStorage.saveContentItem(contentItem)
                                }
                        }
                        PrefetchResult.SUCCESS
                    }
                }
            }
            else -> {
                presseNotificationManager.cancelArticleNotification()
                PrefetchResult.FAILURE
            }
        }
    }

    private suspend fun loadRessorts(): PrefetchResult {
        return when (val sectionsResult = patronApi.getSections()) {
            is NetworkResult.Success -> {
                presseNotificationManager.showArticleDownloadNotification("Speichere Ressorts")
                // Sections without a path are skipped. Each getSection result is only logged, so
                // failing sections never fail the worker or stop the timestamp below from being
                // written.
                for (section in sectionsResult.data.sections) {
                    section.path?.let { sectionPath ->
                        Timber.d("Preloading ressort: $sectionPath")
                        patronApi.getSection(sectionPath, false).let { result ->
                            if (result is NetworkResult.Success) {
                                Timber.d("Preloading ressorts: $sectionPath done")
                            }
                        }
                    }
                }
                // This is the only write, so the 15-minute limit counts from the last run in which
                // both the articles and the section list loaded.
                prefRepo.lastUpdatedArticles = System.currentTimeMillis()
                presseNotificationManager.cancelArticleNotification()
                PrefetchResult.SUCCESS
            }
            else -> {
                presseNotificationManager.cancelArticleNotification()
                PrefetchResult.FAILURE
            }
        }
    }
}
