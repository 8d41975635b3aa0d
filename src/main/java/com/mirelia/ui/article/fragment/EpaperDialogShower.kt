/*
 * Success callback for an IabResponse stream that ignores the response and only shows the progress
 * dialog.
 */
package com.mirelia.ui.article.fragment

import android.app.ProgressDialog
import com.mirelia.core.manager.IabResponse

class EpaperDialogShower(private val dialog: ProgressDialog) : (IabResponse) -> Unit {
    override fun invoke(it: IabResponse) {
        dialog.show()
    }
}
