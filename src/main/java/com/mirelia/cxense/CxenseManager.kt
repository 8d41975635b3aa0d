/*
 * Loads Cxense widget recommendations for every RecommendationType entry at the same time and
 * pairs each result with its title resource. Each callback-based SDK load is wrapped as a suspend
 * call. A failure is logged and turned into an empty list instead of an exception.
 */
package com.mirelia.cxense

import androidx.annotation.StringRes
import com.mirelia.R
import io.piano.android.cxense.CxenseSdk
import io.piano.android.cxense.LoadCallback
import io.piano.android.cxense.model.WidgetItem
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class CxenseManager @Inject constructor() {

    /**
     * Starts one async load per enum entry inside coroutineScope. awaitAll returns results in the
     * same order as RecommendationType.entries.
     */
    suspend fun loadAllRecommendations(): List<RecommendationWidget> = coroutineScope {
        RecommendationType.entries.map { recommendationType ->
            async {
                val widgetItems = loadRecommendations(widgetId = recommendationType.widgetId)
                val recommendations = RecommendationWidget(
                    title = recommendationType.title,
                    widgetItems = widgetItems,
                )
                recommendations
            }
        }
            .awaitAll()
    }

    private suspend fun loadRecommendations(widgetId: String): List<WidgetItem> =
        suspendCoroutine { continuation ->
            CxenseSdk.getInstance().loadWidgetRecommendations(
                widgetId = widgetId,
                callback = object : LoadCallback<List<WidgetItem>> {
                    override fun onSuccess(data: List<WidgetItem>) {
                        continuation.resume(data)
                    }

                    // Resuming with an empty list means a failed widget never throws into
                    // awaitAll, so the other loads are not cancelled.
                    override fun onError(throwable: Throwable) {
                        Timber.e(throwable)
                        continuation.resume(emptyList())
                    }
                }
            )
        }

    enum class RecommendationType(@StringRes val title: Int, val widgetId: String) {
        RECOMMENDATION(R.string.title_article_recommended, "YOUR_CXENSE_RECOMMENDATION_WIDGET_ID"),
        TREND(R.string.title_article_trend, "YOUR_CXENSE_TREND_WIDGET_ID"),
    }
}
