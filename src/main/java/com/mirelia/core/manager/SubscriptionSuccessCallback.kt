/*
 * Emits IabResponse.Success on the emitter regardless of which response it is given.
 */
package com.mirelia.core.manager

import io.reactivex.SingleEmitter

internal class SubscriptionSuccessCallback(private val emitter: SingleEmitter<IabResponse>) : Function1<IabResponse, Unit> {

    override fun invoke(response: IabResponse) { emitter.onSuccess(IabResponse.Success) }
}
