/*
 * Combines the completables into one via Completable.merge, which completes once every source
 * completes and fails on the first error.
 */
package com.mirelia.core.manager

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object MergeCompletables : (List<Completable>) -> CompletableSource {
    override fun invoke(completables: List<Completable>): CompletableSource
            = Completable.merge(completables)
}
