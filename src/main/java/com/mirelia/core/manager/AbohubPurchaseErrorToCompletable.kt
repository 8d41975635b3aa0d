/*
 * Maps any failure to a Completable that fails with AbohubPurchaseError, discarding the original
 * throwable and its message.
 */
package com.mirelia.core.manager

import com.mirelia.core.model.iab.AbohubPurchaseError

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object AbohubPurchaseErrorToCompletable : (Throwable) -> CompletableSource {
	override fun invoke(throwable: Throwable): CompletableSource =
		Completable.error(AbohubPurchaseError)
}
