/*
 * Sends an exception to Firebase Crashlytics as a non-fatal report.
 */
package com.mirelia.core.manager

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal object SyncErrorReporter : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
