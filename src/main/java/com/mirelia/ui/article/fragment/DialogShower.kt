package com.mirelia.ui.article.fragment

import android.app.ProgressDialog
import com.mirelia.core.manager.IabResponse

/**
 * Shows the progress dialog when a purchase response arrives.
 */
class DialogShower(
    private val dialog: ProgressDialog
) : (IabResponse) -> Unit {

    override fun invoke(iabResponse: IabResponse) {
        // The response itself is ignored; only the dialog is shown.
        dialog.show()
    }
}
