/*
 * A shared do-nothing action for callers that require a no-argument callback.
 */
package com.mirelia.viewholder

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
