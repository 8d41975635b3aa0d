/*
 * Shared provider that always returns 0 for callers needing an Int-returning function.
 */
package com.mirelia.viewholder

internal object ZeroFunction : () -> Int {
    override fun invoke(): Int {
        return 0
    }
}
