/*
 * Forwards a response to the wrapped emitter, completing that Single with success.
 */
package com.mirelia.core.manager

import io.reactivex.SingleEmitter

internal class EmitSuccess(private val emitter: SingleEmitter<IabResponse>) : (IabResponse) -> Unit {
    override fun invoke(response: IabResponse) {
        emitter.onSuccess(response)
    }
}
