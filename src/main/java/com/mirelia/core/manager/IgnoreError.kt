package com.mirelia.core.manager

/**
 * Swallows the error so the surrounding stream continues without reporting it.
 */
private object IgnoreError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { }
}
