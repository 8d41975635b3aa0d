/*
 * Error callback that only logs the throwable through Timber at error level.
 */
package com.mirelia.fragment

import timber.log.Timber

object LogoutErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Timber.e(e)
}
