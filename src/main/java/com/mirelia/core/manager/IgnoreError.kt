/*
 * Error callback that does nothing, so any throwable given to it is silently swallowed.
 */
package com.mirelia.core.manager

internal object IgnoreError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { }
}
