/*
 * Forwards a throwable unchanged to the wrapped Single emitter's onError.
 */
package com.mirelia.core.manager

import io.reactivex.SingleEmitter

internal class EmitError(private val emitter: SingleEmitter<IabResponse>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        emitter.onError(e)
    }
}
