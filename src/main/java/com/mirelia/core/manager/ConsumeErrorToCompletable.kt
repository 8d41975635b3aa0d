/*
 * Replaces any upstream error with a Completable failing with ConsumeError, so callers see one
 * fixed error whatever went wrong.
 */
package com.mirelia.core.manager

import com.mirelia.core.model.iab.ConsumeError

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object ConsumeErrorToCompletable : (Throwable) -> CompletableSource {
    override fun invoke(throwable: Throwable): CompletableSource =
            Completable.error(ConsumeError)
}
