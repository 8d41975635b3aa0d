/*
 * Retries the receiver after running a refresh whenever it fails with HTTP 401, and lets other
 * errors pass through; onErrorResumeNext starts the refresh and retryWhen then resubscribes.
 */
package com.selvivex.pianoabohublibandroid

import io.reactivex.Completable
import io.reactivex.Flowable
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * On a 401 the [refreshCompletable] runs and the original error is rethrown afterwards,
 * so that the retry below subscribes to this completable again.
 */
fun Completable.updateAndRetryIfNecessary(refreshCompletable: Completable): Completable {
    // Only a 401 HttpException is swapped for the refresh.
    val apiErrorInterceptor = { throwable: Throwable ->
        when (throwable) {
            is HttpException -> {
                when (throwable.code()) {
                    // If the refresh itself fails, that error reaches retryWhen instead of the
                    // 401.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> refreshCompletable.doOnComplete { throw throwable }
                    else -> Completable.error(throwable)
                }
            }
            else -> Completable.error(throwable)
        }
    }
    return onErrorResumeNext(apiErrorInterceptor)
        .retryWhen { errors ->
            errors.flatMap { throwable ->
                when (throwable) {
                    is HttpException -> when (throwable.code()) {
                        // Emitting an item makes retryWhen resubscribe from the top, while
                        // Flowable.error ends the chain with that error.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> Flowable.just<Throwable>(throwable)
                        else -> Flowable.error<Throwable>(throwable)
                    }
                    else -> Flowable.error<Throwable>(throwable)
                }
            }
        }
}
