/*
 * Sync error callback that logs the throwable with Timber and shows a long fixed German toast in
 * the fragment's context.
 */
package com.mirelia.fragment

import android.widget.Toast
import timber.log.Timber

class SyncErrorHandler(
    private val fragment: MoreFragment
) : (Throwable) -> Unit {

    override operator fun invoke(e: Throwable) {
        Timber.e(e)
        Toast.makeText(
            fragment.context,
            "Es trat ein Fehler bei der Synchronisierung der Daten auf.",
            Toast.LENGTH_LONG
        ).show()
    }
}
