/*
 * Error callback for purchase streams that logs the throwable through Timber and shows a long
 * toast with a generic German error message.
 */
package com.mirelia.ui.article.fragment

import android.widget.Toast
import timber.log.Timber

class EpaperPurchaseErrorHandler(private val fragment: ArticleFragment) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
        Toast.makeText(
            fragment.context,
            "Leider ist ein Fehler aufgetreten",
            Toast.LENGTH_LONG
        ).show()
    }
}
