/*
 * Shows the given progress dialog for true and dismisses it for false.
 */
package com.mirelia.epaper.archive

import android.app.ProgressDialog

internal class ProgressDialogToggler(val dialog: ProgressDialog) : (Boolean) -> Unit {
    override fun invoke(showIt: Boolean) {
        if (showIt)
            dialog.show()
        else dialog.dismiss()
    }

}
