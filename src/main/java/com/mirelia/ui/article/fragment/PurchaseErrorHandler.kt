package com.mirelia.ui.article.fragment

import android.widget.Toast
import timber.log.Timber

/**
 * Logs a failed day pass purchase and informs the user.
 */
class PurchaseErrorHandler(
    private val fragment: ArticleFragment
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.e(e, "Error in purchase day-pass")
        // fragment.context is null once the fragment is detached.
        Toast.makeText(
            fragment.context,
            "Leider ist ein Fehler aufgetreten",
            Toast.LENGTH_LONG
        ).show()
    }
}
