/*
 * Tracks time spent on locked articles: showing a locked item sends one click event at once and
 * schedules a second one 15 seconds later. Pausing the activity or showing another article cancels
 * the pending event. The single disposable field holds the only pending timer, so each entry point
 * disposes of it before doing anything else.
 */
package com.mirelia.core.manager

import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ArticleTimerImpl(private val trackingManager: TrackingManager): ArticleTimer {

    private var disposable: Disposable? = null

    override fun onShowArticle(contentItem: IContentItem?) {

        Timber.d("onShowArticle(contentItem.id: %s, isLocked: %s)", contentItem?.id, contentItem?.isLocked)
        // Disposing first means that switching articles within 15 seconds never fires the timer
        // event for the previous item, and an unlocked or null item leaves no timer running.
        disposable?.dispose()
        disposable = null
        if(contentItem != null && contentItem.isLocked) {
            // first event send, counts every "page" view
            trackingManager.trackFirebaseClickEvent(ClickEvent.PaidVisited(contentItem))

            disposable = Observable.timer(15, TimeUnit.SECONDS).subscribe({
                // second event send, once after 15 seconds spent on a locked article
                Timber.d("FirebaseClickEvent.PaidButtonTimer(contentItem.id: %s)", contentItem.id)
                trackingManager.trackFirebaseClickEvent(ClickEvent.PaidTimer(contentItem))
            }, {
                Timber.e(it, "Error while timing for tracking-event")
            })
        }
    }

    override fun onArticleActivityPaused() {
        // not in foreground anymore, reset timer
        Timber.d("onArticleActivityPaused()")
        disposable?.dispose()
        disposable = null
    }
}
