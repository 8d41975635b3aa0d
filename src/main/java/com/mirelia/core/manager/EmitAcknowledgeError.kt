/*
 * Reports any throwable to the wrapped Single emitter as AcknowledgeError, dropping the original
 * exception.
 */
package com.mirelia.core.manager

import com.mirelia.core.model.iab.AcknowledgeError

import io.reactivex.SingleEmitter

internal class EmitAcknowledgeError(private val emitter: SingleEmitter<IabResponse>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        emitter.onError(AcknowledgeError)
    }
}
