/*
 * Error callback for synchronisation failures: it logs the throwable through Timber, then shows a
 * long toast with a fixed German message, using the context of the activity's root view.
 */
package com.mirelia.activities

import android.widget.Toast
import timber.log.Timber

internal class SyncErrorHandler(private val activity: MainActivity) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
        Toast.makeText(
            activity.binding.root.context,
            "Es trat ein Fehler bei der Synchronisierung der Daten auf.",
            Toast.LENGTH_LONG
        ).show()
    }

}
