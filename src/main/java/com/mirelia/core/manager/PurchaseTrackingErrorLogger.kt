/*
 * Logs a failed purchase-tracking step through Timber at error level.
 */
package com.mirelia.core.manager

import timber.log.Timber

internal object PurchaseTrackingErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Timber.e(e, "Error Tracking Purchase")
}
