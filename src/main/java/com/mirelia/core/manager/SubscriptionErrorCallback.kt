/*
 * Forwards any throwable to the wrapped emitter as the Single's error.
 */
package com.mirelia.core.manager

import io.reactivex.SingleEmitter

internal class SubscriptionErrorCallback(private val emitter: SingleEmitter<IabResponse>) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) { emitter.onError(e) }
}
