/*
 * Marks an article as read in ContentStorage once it has stayed shown for five seconds.
 * onShowArticle cancels any pending timer before starting a new one, so only the latest article
 * can be recorded. onArticleActivityPaused cancels the timer without recording anything.
 */
package com.mirelia.ui.article.activity

import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class ArticleReadTimerImpl(private val contentStorage: ContentStorage) : ArticleReadTimer {

    private var disposable: Disposable? = null

    override fun onShowArticle(contentItem: IContentItem?) {
        Timber.d("onShowArticle(contentItem.id: %s, isLocked: %s)", contentItem?.id, contentItem?.isLocked())

        disposable?.dispose()
        disposable = null
        // Observable.timer emits once after five seconds on RxJava's computation scheduler.
        // runBlocking then holds that thread until readArticle's coroutine completes.
        disposable = Observable.timer(5, TimeUnit.SECONDS)
            .subscribe({
                runBlocking {
                    launch {
                        Timber.d("read Article(contentItem.id: %s)", contentItem?.id)
                        contentStorage.readArticle(contentItem!!.id, contentItem.kicker.orEmpty())
                    }
                }
            }, {
                // Errors from the timer or the read are only logged.
                Timber.e(it, "Error while timing for tracking-event")
            })
    }

    override fun onArticleActivityPaused() {
        Timber.d("read: onArticleActivityPaused()")

        disposable?.dispose()
        disposable = null
    }
}
